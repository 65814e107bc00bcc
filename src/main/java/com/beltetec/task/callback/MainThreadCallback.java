/*
 * Wraps a Callback so that each event is posted to the given Handler and delivered on that
 * Handler's thread. An event is posted only if a target is set at the time of the call. The target
 * is read again when the Runnable runs, so a setTarget in between redirects the event or drops it.
 */
package com.beltetec.task.callback;

import android.os.Handler;

/**
 * Callback that runs in main thread (when running in android) so you can manage UI easier
 */
public class MainThreadCallback implements Callback {
    private Callback target;
    private Handler handler;

    public MainThreadCallback(Callback target, Handler handler) {
        this.target = target;
        this.handler = handler;
    }

    @Override
    public void onSuccess() {
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Copying the field to a local means the null check and the call use the same
                    // reference, even if setTarget runs meanwhile.
                    Callback current = target;
                    if (current != null) current.onSuccess();
                }
            });
        }
    }

    @Override
    public void onError(final int code, final Object message) {
        if (target != null) {
            // The final parameters let the Runnable capture the code and message exactly as they
            // were at the moment of the call.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Callback current = target;
                    if (current != null) current.onError(code, message);
                }
            });
        }
    }

    @Override
    public void onAuthorized(final Object data, final String platform) {
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Callback current = target;
                    if (current != null) current.onAuthorized(data, platform);
                }
            });
        }
    }

    public void setTarget(Callback target) {
        this.target = target;
    }
}
