/*
 * Declares the listener that receives upload results: progress for one path as current out of
 * total, a success or error message for each path, and one call when everything has finished.
 */
package com.prisavia.everyimage.upload;

import android.os.RemoteException;

/**
 * 上传结果的回调 (给界面用), 由 HandlerUploadCallback 转到界面线程
 */
public class UploadCallback {

    public interface Listener {
        void onProgress(String path, long current, long total) throws RemoteException;

        void onItemSuccess(String path, String msg) throws RemoteException;

        void onItemError(String path, String msg) throws RemoteException;

        void onAllComplete() throws RemoteException;
    }
}
