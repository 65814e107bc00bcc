/*
 * Runs one upload task on its own thread. It optionally compresses the task's file, hands the
 * result to UploadHelper along with the original path, and relays the outcome to a remote
 * UploadListener. The separate UploadCallback brackets the work with onStart and onFinish, and
 * onFinish is reached both after a normal run and after any caught Exception. Errors from the
 * helper are reported under its key, while an escaping exception is reported under the original
 * path.
 */
package com.prisavia.everyimage.upload;

import android.os.RemoteException;

import com.prisavia.everyimage.image.ImageCompressor;
import com.beltetec.b.a.upload.UploadHelper;

import java.io.File;

public class UploadThread extends Thread {

    private FileUploadService.UploadTask task;
    private UploadListener listener;
    private UploadCallback callback;

    public UploadThread(FileUploadService.UploadTask task, UploadListener listener, UploadCallback callback) {
        this.task = task;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (this.callback != null)
            callback.onStart();

        File uploadFileInfo = task.getFile();

        // The original path is captured before compression may replace uploadFileInfo, so the
        // helper and the error report still see the source file's path.
        String oldPath = uploadFileInfo.getAbsolutePath();

        try {
            boolean compressFile = false;
            // On a null result the original file is kept and compressFile stays false.
            File compressInfo = ImageCompressor.compressFile(uploadFileInfo, task.getCompressQuality());
            if (compressInfo != null) {
                uploadFileInfo = compressInfo;
                compressFile = true;
            }
            // If the file is missing, nothing is uploaded and the listener hears nothing; only
            // onStart and onFinish fire.
            if (uploadFileInfo != null && uploadFileInfo.exists()) {
                UploadHelper.uploadLocalFile(task.getAccessToken(),
                        task.getBucketName(), task.getKey(), oldPath, uploadFileInfo.getAbsolutePath(), task.getUploadType(),
                        new com.beltetec.b.a.upload.UploadCallback<String, String>() {
                            @Override
                            public void onError(String key, Throwable throwable) {
                                if (listener != null) {
                                    try {
                                        listener.onError(key, throwable.getMessage());
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(String key, String result) {
                                if (listener != null) {
                                    try {
                                        listener.onSuccess(key, "上传成功");
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });


                // Only the compressed copy is deleted, right after uploadLocalFile returns.
                // compressFile is false whenever uploadFileInfo is still the source file, so the
                // original is never removed here.
                if (compressFile && uploadFileInfo.exists()) {
                    //删除临时文件
                    uploadFileInfo.delete();
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                try {
                    listener.onError(oldPath, e.getMessage());
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }
        }

        if (this.callback != null)
            callback.onFinish();
    }


    public interface UploadCallback {
        void onStart();

        void onFinish();
    }

}
