/*
 * Outcome of a launch: success, an error with a code, or authorization data.
 */
package com.beltetec.task.callback;

public interface Callback {
    void onSuccess();


    void onError(int code, Object message);

    void onAuthorized(Object data, String platform);
}
