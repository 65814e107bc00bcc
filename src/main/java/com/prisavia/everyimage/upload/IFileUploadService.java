/*
 * Declares the upload service's binder interface: register or unregister callbacks, and start an
 * upload of a list of paths. Stub is a Binder that attaches itself under a descriptor. asInterface
 * returns that same local object when the binder comes from this process.
 */
package com.prisavia.everyimage.upload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * 上传服务的接口 (binder 接口; 服务在本进程里, asInterface 取本地对象)
 */
public interface IFileUploadService extends IInterface {
    void registerCallback(UploadListener listener) throws RemoteException;

    void unregisterCallback(UploadListener listener) throws RemoteException;

    void startUpload(int uploadType, String accessToken, String bucketName, String key, List<String> path) throws RemoteException;

    abstract class Stub extends Binder implements IFileUploadService {
        /**
         * The key under which the stub registers itself and is looked up by asInterface.
         */
        private static final String DESCRIPTOR = "com.prisavia.everyimage.upload.IFileUploadService";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface return it.
            attachInterface(this, DESCRIPTOR);
        }

        public static IFileUploadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from another process has no local interface, so this returns null there
            // rather than a proxy.
            return (IFileUploadService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
