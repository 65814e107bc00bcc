package com.beltetec.task.callback;

/**
 * Events a launcher reports; TaskManager forwards them through MainThreadCallback.
 */
public interface Callback {
    void onSuccess();


    void onProgress(int progress, Object path);

    void onFailure(Object wxErrCode, String msg);
}
