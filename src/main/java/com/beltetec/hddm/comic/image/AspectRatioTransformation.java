/*
 * A Glide transformation that crops each bitmap to height = width × aspectRatio, keeping the
 * top-left region, by handing the work to BitmapUtils.cropToAspectRatio. Its disk-cache key mixes
 * in the ratio so that crops with different ratios are cached apart.
 */
package com.beltetec.hddm.comic.image;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 按照比例剪切图片
 */
public class AspectRatioTransformation extends BitmapTransformation {
    /**
     * The bytes of Build.ID, computed once and fed into every cache key.
     */
    private static final byte[] idBytes = Build.ID.getBytes(Key.CHARSET);

    private float aspectRatio;

    /**
     * The annotation asks for a ratio of at least 0.1.
     */
    public AspectRatioTransformation(@FloatRange(from = 0.1) float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public AspectRatioTransformation() {
        // A ratio of 1 gives a square crop.
        this(1);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // The float's four raw bytes go into the key, so for example 1.0 and 1.5 give different
        // cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(aspectRatio).array());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; only the ratio decides the output size.
        return BitmapUtils.cropToAspectRatio(pool, toTransform, aspectRatio );
    }
}
