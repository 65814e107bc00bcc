/*
 * Adapts the upload service's callbacks to an UploadCallback.Listener by posting each call to the
 * given Handler, so the listener runs on that handler's thread. Each method wraps its arguments in
 * a Call and hands it to post; success and error map to the per-item listener methods.
 */
package com.prisavia.everyimage.upload;

import android.os.Handler;
import android.os.RemoteException;

/**
 * 把上传服务的回调放到 handler 的线程 (一般是界面线程) 上交给 UploadCallback.Listener
 */
public class HandlerUploadCallback extends UploadListener.Stub {
    private final UploadCallback.Listener listener;
    private final Handler handler;

    public HandlerUploadCallback(UploadCallback.Listener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * Lets listener calls that declare RemoteException be wrapped and run inside a Runnable.
     */
    private interface Call {
        void run() throws RemoteException;
    }

    /**
     * Returns right away; the call runs later on the handler's thread, in posting order, and any
     * RemoteException is only logged.
     */
    private void post(final Call call) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    call.run();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onProgress(final String path, final long current, final long total) {
        post(new Call() {
            public void run() throws RemoteException {
                listener.onProgress(path, current, total);
            }
        });
    }

    @Override
    public void onSuccess(final String path, final String msg) {
        post(new Call() {
            public void run() throws RemoteException {
                // A service success maps to onItemSuccess, and an error to onItemError.
                listener.onItemSuccess(path, msg);
            }
        });
    }

    @Override
    public void onError(final String path, final String msg) {
        post(new Call() {
            public void run() throws RemoteException {
                listener.onItemError(path, msg);
            }
        });
    }

    @Override
    public void onAllComplete() {
        post(new Call() {
            public void run() throws RemoteException {
                listener.onAllComplete();
            }
        });
    }
}
