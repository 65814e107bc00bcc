package com.beltetec.third.net;

/**
 * Told the answer of an HttpRequest: its status and body, on success or failure.
 */
public interface HttpCallback {
    void onSuccess(int statusCode, String response);

    void onFailure(int statusCode, String response);
}
