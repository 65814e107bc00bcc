/*
 * Forwards ResultListener events the way MainThreadCallback forwards Callback events. onError,
 * onStart and onFinish are posted to the Handler only while a target exists, and each Runnable
 * checks the target again before calling it. A setTarget(null) after posting therefore drops the
 * pending event, and a target set before the event runs receives it instead.
 */
package com.beltetec.task.callback;

import android.os.Handler;

/**
 * Callback that runs in main thread (when running in android) so you can manage UI easier
 */
public class MainThreadResultListener implements ResultListener {
    private ResultListener target;
    private Handler handler;

    public MainThreadResultListener(ResultListener target, Handler handler) {
        this.target = target;
        this.handler = handler;
    }

    @Override
    public void onError(final int code,final String message) {
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The field is read fresh here rather than captured, which is what lets a
                    // later setTarget redirect or cancel this event.
                    if (target != null)
                        target.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onStart() {
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null)
                        target.onStart();
                }
            });
        }
    }

    @Override
    public void onFinish()
    {
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null)
                        target.onFinish();
                }
            });
        }
    }

    public void setTarget(ResultListener target) {
        this.target = target;
    }


}
