/*
 * Holds a shared log tag string, computed once at class load.
 */
package com.kepler.sdk;

public class LogConstants {
    public static final String TAG = LogConstants.class.getClass().getName();
}
