/*
 * Bound service that uploads files one at a time on a single background thread and reports to all
 * registered callbacks. Clients register UploadListener callbacks through the binder, then call
 * startUpload with a list of paths. Each path becomes an UploadTask run by an UploadThread, and
 * per-file results go through the internal fan-out listener. A final queued job then reports that
 * everything has completed.
 */
package com.prisavia.everyimage.upload;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传服务: 一张一张地上传 (UploadThread), 每张的结果和全部完成都告诉登记的回调
 */
public class FileUploadService extends Service {
    // JPEG quality of the compressed copy that is uploaded
    private static final int COMPRESS_QUALITY = 85;

    private final ArrayList<UploadListener> listeners = new ArrayList<UploadListener>();
    /**
     * A single worker runs tasks in submission order, so uploads never overlap and the completion
     * job runs last.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Passes each result to every registered listener.
     */
    private final UploadListener all = new UploadListener.Stub() {
        @Override
        public void onProgress(String path, long current, long total) throws RemoteException {
            // Dispatch iterates a snapshot, so registering or unregistering during a callback is
            // fine. A listener that throws RemoteException is logged, and the remaining listeners
            // are still called.
            for (UploadListener l : copy()) try { l.onProgress(path, current, total); } catch (RemoteException e) { e.printStackTrace(); }
        }

        @Override
        public void onSuccess(String path, String msg) throws RemoteException {
            for (UploadListener l : copy()) try { l.onSuccess(path, msg); } catch (RemoteException e) { e.printStackTrace(); }
        }

        @Override
        public void onError(String path, String msg) throws RemoteException {
            for (UploadListener l : copy()) try { l.onError(path, msg); } catch (RemoteException e) { e.printStackTrace(); }
        }

        @Override
        public void onAllComplete() throws RemoteException {
            for (UploadListener l : copy()) try { l.onAllComplete(); } catch (RemoteException e) { e.printStackTrace(); }
        }
    };

    /**
     * The snapshot is taken under the same lock that register and unregister use.
     */
    private List<UploadListener> copy() {
        synchronized (listeners) {
            return new ArrayList<UploadListener>(listeners);
        }
    }

    private final IFileUploadService.Stub binder = new IFileUploadService.Stub() {
        @Override
        public void registerCallback(UploadListener listener) {
            if (listener != null) {
                synchronized (listeners) {
                    // Null and already-registered listeners are ignored, so no listener is called
                    // twice per event.
                    if (!listeners.contains(listener)) listeners.add(listener);
                }
            }
        }

        @Override
        public void unregisterCallback(UploadListener listener) {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        }

        @Override
        public void startUpload(int uploadType, String accessToken, String bucketName, String key, List<String> path) {
            for (String p : path) {
                // Every file shares the same token, bucket, key and type, and is compressed at
                // quality 85.
                executor.execute(new UploadThread(new UploadTask(new File(p), COMPRESS_QUALITY, accessToken, bucketName, key, uploadType), all, null));
            }
            // Queued after the upload tasks on the same single thread, it runs only once every
            // task above has returned from run. With an empty path list, it reports completion
            // right away.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        all.onAllComplete();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Queued uploads still finish, but new submissions are rejected; a startUpload after
        // destroy would throw RejectedExecutionException.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * One file to upload and where it goes.
     */
    public static class UploadTask {
        private final File file;
        private final int compressQuality;
        private final String accessToken;
        private final String bucketName;
        private final String key;
        private final int uploadType;

        /**
         * Holds everything one upload needs; the fields are final, and it has getters only.
         */
        public UploadTask(File file, int compressQuality, String accessToken, String bucketName, String key, int uploadType) {
            this.file = file;
            this.compressQuality = compressQuality;
            this.accessToken = accessToken;
            this.bucketName = bucketName;
            this.key = key;
            this.uploadType = uploadType;
        }

        public File getFile() { return file; }
        public int getCompressQuality() { return compressQuality; }
        public String getAccessToken() { return accessToken; }
        public String getBucketName() { return bucketName; }
        public String getKey() { return key; }
        public int getUploadType() { return uploadType; }
    }
}
