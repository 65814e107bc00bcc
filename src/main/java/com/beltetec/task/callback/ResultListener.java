package com.beltetec.task.callback;

/**
 * Events for info-based launches; TaskManager forwards them through MainThreadResultListener.
 */
public interface ResultListener {

    /**
     * Called on failure
     */
    void onError(int code,String message);
    /**
     * 开始执行
     */
    void onStart();
    /**
     * 结束执行
     */
    void onFinish();
}
