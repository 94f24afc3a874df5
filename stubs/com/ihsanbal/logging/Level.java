package com.ihsanbal.logging;

/** Stand-in for the ihsanbal LoggingInterceptor's Level (the library is not served here). */
public enum Level {
    NONE, BASIC, HEADERS, BODY
}
