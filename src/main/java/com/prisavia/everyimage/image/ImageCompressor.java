package com.prisavia.everyimage.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片: 写一个 JPEG 临时副本
 */
public class ImageCompressor {
    // pictures wider or taller than this are scaled down
    private static final int MAX_SIDE = 1920;

    /**
     * Returns the compressed copy (beside the original, name prefixed "compress_"), or null when
     * the file is not a picture, so the original is uploaded.
     */
    public static File compressFile(File file, int quality) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (o.outWidth <= 0 || o.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (bitmap == null) {
            return null;
        }
        File out = new File(file.getParentFile(), "compress_" + file.getName());
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }
}
