package com.beltetec.task.callback;

/**
 * Events a launcher reports; TaskManager forwards them through MainThreadCallback.
 */
public interface Callback {
    void onSuccess();


    void onProgress(int code, Object message);

    void onFailure(Object data, String platform);
}
