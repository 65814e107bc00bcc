/*
 * Receives the int code and message text of each finished HTTP request.
 */
package com.beltetec.task.http;

public interface ResponseCallback {
    void onSuccess(int code,String message);
    void onError(int code,String message);
}
