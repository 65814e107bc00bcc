/*
 * Keeps one process-wide handle to a bound upload service and forwards listener registration and
 * upload requests to it over a remote interface. bind starts the connection. The service field
 * stays null until onServiceConnected runs. Every other method checks that field and skips the
 * remote call while it is null. The listener is held locally in callback so it can be registered
 * when the connection arrives, whether setCallback ran before or after binding.
 */
package com.prisavia.everyimage.upload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

public class UploadServiceManager {
    public static UploadServiceManager instance;

    private UploadServiceManager() {
    }

    public static UploadServiceManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (UploadServiceManager.class) {
                if (instance == null) {
                    instance = new UploadServiceManager();
                }
            }

        }
        return instance;
    }

    public static int STATUS_IDLE = 1;
    public static int CODE_CANCEL = 10;
    public static int CODE_UPLOAD = 11;


    private IFileUploadService service = null;
    private UploadListener callback = null;

    public void bind(Context context) {
        if (context == null || service != null) {
            return;
        }
        // Binding through the application context ties the connection to the process rather than
        // to the caller's lifetime.
        context = context.getApplicationContext();
        ServiceConnection sc = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = IFileUploadService.Stub.asInterface(binder);
                try {
                    // Registers whatever callback holds at connect time, so a listener set before
                    // the connection arrived is picked up here.
                    service.registerCallback(callback);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
                try {
                    service.unregisterCallback(callback);
                } catch (RemoteException e1) {
                    e1.printStackTrace();
                }
                // Clearing service lets a later bind call connect again instead of returning
                // early.
                service = null;
            }
        };
        context.bindService(new Intent(context, FileUploadService.class), sc, Context.BIND_AUTO_CREATE);
    }

    public void clearCallback(){
        if (service != null) {
            try {
                service.unregisterCallback(callback);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }

        callback=null;
    }

    public void setCallback(UploadListener uploadListener) {
         this.callback=uploadListener;

        if (service != null) {
            try {
                service.registerCallback(uploadListener);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void startUpload(int uploadType, final String accessToken, String bucketName, String key, List<String> path) {

        // Without a connection the request is dropped and no error reaches the caller.
        if (service != null) {
            try {
                service.startUpload(uploadType, accessToken, bucketName, key, path);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }

        }
    }
}
