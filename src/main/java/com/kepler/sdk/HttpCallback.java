/*
 * Receives an HTTP call's outcome: a failure code and message, or the response.
 */
package com.kepler.sdk;

public interface HttpCallback {
    void onFailure(int code, String message);

    void onSuccess(HttpResponse httpResponse);
}
