package com.kepler.jd.Listener;

/** Stand-in for the JD Kepler SDK's init callback (the vendor AAR is not served here). */
public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
