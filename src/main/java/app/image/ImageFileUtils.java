/*
 * Image file helpers: clearing and sizing the image cache, saving a Bitmap as PNG, copying an
 * image file into a directory, and asking the media scanner to index a file. Each Observable
 * wrapper runs its blocking work on a background scheduler and emits the result once. The copy
 * path goes `copyImageAsync` → `copyImageToCache` → `copyToFile`, which writes a temp file and
 * renames it into place.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.StoragePaths;

import com.beltetec.base.utils.base.FileSizeUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件工具类
 */
public class ImageFileUtils {

    /**
     * Emits true once the image loader's disk cache is cleared and false if that throws; the
     * observable is built to run on a background scheduler.
     */
    public static Observable<Boolean> clearImageCache() {
        // Glide requires `clearDiskCache` to run off the main thread, which is why this is
        // subscribed on a new thread.
        return Observable.<Boolean>create(emitter -> {
            try {
                Glide.get(AppContext.getInstance().getContext()).clearDiskCache();
                emitter.onNext(true);
            } catch (Exception e) {
                emitter.onNext(false);
            }
        }).subscribeOn(Schedulers.newThread()).hide();
    }

    /**
     * 把文件复制到指定的文件夹
     *
     * @param fromFile 复制的源文件
     * @param toFile   文件
     * @param dir      需要copy的目录
     * @return 复制后的文件，失败时为null
     */
    private static File copyToFile(File fromFile, String toFile, File dir) {
        File toFilePath = new File(dir, toFile);
        // Any file already at the target name is returned as is, without copying, even if the
        // source has different content.
        if (toFilePath.exists()) {
            return toFilePath;
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Writing to a ".temp" file and renaming it means the target name appears only once the
        // full content is written, which is what the existence check above relies on.
        File tempFile = new File(dir, toFile + ".temp");


        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            is = new FileInputStream(fromFile);
            os = new FileOutputStream(tempFile);
            // Copies in 5120-byte chunks, writing only the count each read returns, so the last
            // partial chunk adds no padding.
            byte[] b = new byte[1024 * 5];
            int length;
            while ((length = is.read(b)) != -1) {
                os.write(b, 0, length);
            }
            os.flush();
            // A failed rename returns null, and the temp file stays on disk.
            if (tempFile.renameTo(toFilePath)) {
                return toFilePath;
            } else {
                return null;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public static Observable<Long> getCacheSize() {
        return Observable.<Long>create(emitter -> {

            // Emits the size that `FileSizeUtils` computes for the directory `StoragePaths`
            // returns for argument 1.
            emitter.onNext(FileSizeUtils.getSize(StoragePaths.getDirectory(1)));
        }).subscribeOn(Schedulers.newThread()).hide();
    }

    /**
     * 保存bitmap到文件
     *
     * @param path     文件路径
     * @param bitmap   bitmap
     * @param fileName 保存的文件名
     */
    public static Observable<File> saveBitmapAsync(final Bitmap bitmap, final String path, final String fileName) {
        return Observable.<File>create(emitter -> {
            // Passes `recycle` as true, so the bitmap is recycled after saving and must not be
            // drawn or reused once subscribed.
            File saveFile = saveBitmap(path, fileName, bitmap, true);
            if (saveFile != null) {
                emitter.onNext(saveFile);
            } else {
                emitter.onError(new Throwable("file is null"));
            }
        }).subscribeOn(Schedulers.io()).hide();
    }

    /**
     * 保存bitmap到文件
     *
     * @param path     文件路径
     * @param fileName 保存的文件名
     * @param bitmap   bitmap
     * @param recycle  是否释放bitmap
     */
    public static File saveBitmap(String path, String fileName, Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path, fileName);
        if (file.exists()) {
            // Deleting first means the compressed output is never appended to or mixed with an
            // older file.
            file.delete();
        }

        try {

            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs whether or not the write succeeded, so with `recycle` true the bitmap is gone
            // even when null is returned.
            if (recycle && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return file;
    }

    /**
     * 复制图片
     *
     * @param file   要复制的文件
     * @param toDir  复制的目标目录
     */
    public static Observable<File> copyImageAsync(final File file, final File toDir) {
        // Both a null result and thrown exceptions reach subscribers as `onError`. The single
        // scheduler runs copies one at a time, in the order they are subscribed.
        return Observable.<File>create(emitter -> {
            try {
                File saveFile = copyImageToCache(file, toDir);

                if (saveFile != null) {
                    emitter.onNext(saveFile);
                } else {
                    emitter.onError(new Throwable("file is null"));
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.single());
    }


    private static File copyImageToCache(File file, File toDir) {
        if (file == null) {
            return null;
        }

        // The target name always adds ".jpg" to the source name whatever its format: "photo"
        // becomes "photo.jpg" and "cover.png" becomes "cover.png.jpg".
        String fileName = file.getName() + ".jpg";
        StoragePaths.identity(fileName);
        // 保存图片
        File saveFile = copyToFile(file, fileName, toDir);
        // A copy reported as done is only returned if the file is really present at that path.
        if (saveFile != null && saveFile.exists()) {
            return saveFile;
        } else {
            return null;
        }
    }

    public static void scanMediaFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            Uri uri = Uri.fromFile(file);
            // Broadcasts a media-scanner request for the file's URI so gallery apps can list it;
            // failures are only logged.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
