package com.kepler.sdk;

/**
 * Receives the result of an HTTP call, either a status code with text or a full response.
 */
public interface HttpCallback {
    void onFailure(int i, String str);

    void onSuccess(HttpResponse httpResponse);
}
