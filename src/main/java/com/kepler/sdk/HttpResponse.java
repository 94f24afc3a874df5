/*
 * Holds a response's text, its headers keyed by name and its status code, as handed to
 * HttpCallback.onSuccess.
 */
package com.kepler.sdk;

import java.util.List;
import java.util.Map;

public class HttpResponse {
    public final String message;
    public final Map<String, List<String>> headers;
    public int statusCode;

    public HttpResponse(String message, Map<String, List<String>> headers, int statusCode) {
        this.message = message;
        this.headers = headers;
        this.statusCode = statusCode;
    }
}
