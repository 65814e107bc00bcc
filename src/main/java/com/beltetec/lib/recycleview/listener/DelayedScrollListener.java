package com.beltetec.lib.recycleview.listener;

/** PauseOnScrollListener under the name its comic callers use. */
public class DelayedScrollListener extends PauseOnScrollListener {

    public interface PauseResumeCallback extends Callback {
    }

    public DelayedScrollListener(long delay, PauseResumeCallback callback) {
        super(delay, callback);
    }
}
