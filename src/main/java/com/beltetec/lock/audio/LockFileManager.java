/*
 * Hands out lock-screen files from a cached StorageFiles listing in rotation, and downloads one
 * remote picture into the lock folder. refreshLockFile starts two independent jobs. One is a
 * background pick of the next local file, which is posted on bus id 100 and passed to the callback
 * on the main thread. The other is a request for the remote list, whose first entry applyPath
 * downloads. The singleton's index and files fields are shared by nextFile calls from the io
 * scheduler and from SettingsUtil.getLockFile on the caller's thread. The list loads on first use
 * and is replaced only by reloadFiles.
 */
package com.beltetec.lock.audio;

import android.content.Context;

import com.beltetec.lock.data.model.LockDataResponse;
import com.beltetec.lock.net.ImageUrls;
import com.beltetec.lock.net.LockApiClient;
import com.beltetec.lock.storage.StorageFiles;
import com.beltetec.lock.util.SettingsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import oacg.com.rxbus.RxBus;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 负责锁屏媒体文件及远端图片的加载与刷新。
 */
public class LockFileManager {
    /**
     * Counts successful picks and keeps growing; nextFile takes it modulo the list size, so with 3
     * files an index of 5 picks the file at position 2.
     */
    private int index = 0;
    /**
     * Null until getFiles or reloadFiles loads it; this class replaces it whole rather than
     * editing it.
     */
    private List<File> files;
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static LockFileManager instance;

    public static LockFileManager getInstance() {
        if (instance == null) {
            instance = new LockFileManager();
        }
        return instance;
    }

    /**
     * 异步选择下一个文件，并可通过回调返回 UI。
     */
    private void pickNextFileAsync(final FileChangeCallback callback) {
        // nextFile runs inside subscribe, so the first-time listing in getFiles happens on the io
        // scheduler instead of the caller's thread.
        Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<File> emitter) {
                        // On an empty list nextFile returns null. RxJava 2 rejects a null item and
                        // routes a NullPointerException to the error consumer, so the callback
                        // gets changeError instead of a file.
                        emitter.onNext(nextFile());
                    }
                })
                .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(@NonNull File file) {
                        // The same bus id as LockController.applyLockFile, but the picked file is
                        // not saved as the chosen lock file.
                        RxBus.get().send(100, file);
                        if (callback != null) {
                            callback.getChangeFile(file);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // With a null callback the error is dropped; the message itself may also
                        // be null.
                        if (callback != null) {
                            callback.changeError(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Downloads the server picture into the lock folder off the main thread, then posts the file
     * on bus id 108 for the float view to show; failures leave the current picture.
     */
    private void applyPath(final String path) {
        Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<File> emitter) throws Exception {
                        // execute blocks until the reply arrives, which is why this body runs
                        // under subscribeOn(Schedulers.io()).
                        Response response = new OkHttpClient().newCall(new Request.Builder().url(path).build()).execute();
                        if (!response.isSuccessful()) {
                            response.close();
                            // The code is read before the exception is thrown, and the exception
                            // reaches the empty error consumer, so nothing is written.
                            throw new IOException("HTTP " + response.code());
                        }
                        // The name is the URL's hash in hex, so fetching the same URL again
                        // overwrites the same file; for example, a hash of 255 gives
                        // server_ff.jpg.
                        File file = new File(StorageFiles.getLockDir(), "server_" + Integer.toHexString(path.hashCode()) + ".jpg");
                        OutputStream out = new FileOutputStream(file);
                        try {
                            // The whole body is read into memory first; the finally closes the
                            // stream even if the write throws.
                            out.write(response.body().bytes());
                        } finally {
                            out.close();
                        }
                        emitter.onNext(file);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(@NonNull File file) {
                        RxBus.get().send(108, file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                    }
                });
    }

    /**
     * 返回用户指定的锁屏文件，否则取列表中的下一张。
     */
    public static File getDefaultFile(Context context) {
        // Same result as SettingsUtil.getLockFile: the saved file if it exists, otherwise
        // nextFile, which also advances the rotation.
        return SettingsUtil.getLockFile(context);
    }

    /**
     * 刷新锁屏文件，同时请求远端图片列表。
     */
    public void refreshLockFile(final FileChangeCallback callback){
        pickNextFileAsync(callback);
        // No scheduler is applied here, so threading comes from LockApiClient; this request does
        // not wait for the local pick above.
        LockApiClient.fetchChangeScreenPics(1)
                .subscribe(new Consumer<List<LockDataResponse.LockData.FileItem>>() {
                    @Override
                    public void accept(@NonNull List<LockDataResponse.LockData.FileItem> items) {
                        // Only the first item is used; an empty list or a failed request leaves
                        // the server picture as it was.
                        if (items.size() > 0) {
                            String imagePath = items.get(0).getFilePath();
                            applyPath(ImageUrls.getImageUrl(imagePath));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                    }
                });
    }

    /**
     * Any list that listLockFiles returns is cached, even an empty one, so new files show up only
     * after reloadFiles.
     */
    public List<File> getFiles() {
        if (files == null) {
            reloadFiles();
        }
        return files;
    }

    /**
     * Example with 3 files and index 4: 4 % 3 = 1, so the second file is returned and index
     * becomes 5.
     */
    public File nextFile() {
        List<File> fileArr = getFiles();
        if (fileArr.isEmpty()) {
            return null;
        }
        File result = fileArr.get(index % fileArr.size());
        // index advances only when the slot holds a file, so a null entry would be returned again
        // on the next call.
        if (result != null) {
            index++;
        }
        return result;
    }

    /**
     * 重新加载锁屏资源文件列表。
     */
    public synchronized void reloadFiles() {
        // index is kept, so the next pick is the old index modulo the new list size.
        files = StorageFiles.listLockFiles();
    }

    /** 文件切换回调接口。 */
    public interface FileChangeCallback {
        /**
         * Called on the main thread with the file that was just posted on the bus.
         */
        public void getChangeFile(File file);
        public void changeError(String msg);
    }
}
