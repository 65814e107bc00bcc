/*
 * Defines the upload callbacks as a binder interface, so a listener can travel as an IBinder. Stub
 * makes a local binder that returns itself from asBinder.
 */
package com.prisavia.everyimage.upload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * 上传服务的回调 (binder 接口; 服务与界面在同一进程, 用本地 binder)
 */
public interface UploadListener extends IInterface {
    void onProgress(String path, long current, long total) throws RemoteException;

    void onSuccess(String path, String msg) throws RemoteException;

    void onError(String path, String msg) throws RemoteException;

    void onAllComplete() throws RemoteException;

    abstract class Stub extends Binder implements UploadListener {
        private static final String DESCRIPTOR = "com.prisavia.everyimage.upload.UploadListener";

        public Stub() {
            // attachInterface registers this object under DESCRIPTOR, so queryLocalInterface on
            // this binder returns the object itself without marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
