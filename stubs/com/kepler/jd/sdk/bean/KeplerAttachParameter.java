package com.kepler.jd.sdk.bean;

/**
 * Stand-in for the JD Kepler SDK's KeplerAttachParameter (the vendor AAR is not served here):
 * the app only creates an empty one and hands it to openAppWebViewPage.
 */
public class KeplerAttachParameter {
}
