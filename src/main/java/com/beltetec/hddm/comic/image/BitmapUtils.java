/*
 * Helpers for bitmaps taken from a Glide BitmapPool. ensureConfig and getSafeConfig bring a bitmap
 * to ARGB_8888, or keep RGBA_F16 where it is supported. cropToAspectRatio uses both, draws the
 * top-left region into a pooled bitmap and returns any temporary copy to the pool.
 */
package com.beltetec.hddm.comic.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapUtils {
    /**
     * A single shared Paint with anti-aliasing, dithering and bitmap filtering, used for every
     * crop draw.
     */
    private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static void recycleCanvas( @NonNull Canvas canvas) {
        // Detaches the canvas from its bitmap once drawing is done.
        canvas.setBitmap(null);
    }


    /**
     * Returns the same bitmap if its config is already safe. Otherwise it draws it into a new
     * pooled bitmap of equal size, which the caller must put back in the pool.
     */
    public static Bitmap ensureConfig(@NonNull BitmapPool pool, @NonNull Bitmap bitmap){
        Bitmap.Config safeConfig = getSafeConfig(bitmap);
        if (safeConfig.equals(bitmap.getConfig())) {
            return bitmap;
        }
        Bitmap result =
                pool.get(bitmap.getWidth(), bitmap.getHeight(), safeConfig);
        new Canvas(result).drawBitmap(bitmap, 0, 0, null);

        return result;
    }

    @NonNull
    public static Bitmap.Config getSafeConfig(@NonNull Bitmap bitmap) {
        // RGBA_F16 is kept only on API 26+ when the source is already F16; every other case maps
        // to ARGB_8888.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Bitmap.Config.RGBA_F16.equals(bitmap.getConfig())
                ? Bitmap.Config.RGBA_F16 : Bitmap.Config.ARGB_8888;
    }



    /**
     * Example: 400×1000 at ratio 1.5 gives a target of 600 < 1000, so it crops to 400×600. A
     * 300×300 bitmap at 1.5 gives 450 > 300, so the width becomes 300/1.5 = 200 and the crop is
     * 200×300.
     */
    public static Bitmap cropToAspectRatio(@NonNull BitmapPool pool, @NonNull Bitmap bitmap,
                                           float aspectRatio) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float originalHeight = height;
        float targetHeight = width * aspectRatio;

        // keep the top-left part of the bitmap that matches the ratio
        if (originalHeight > targetHeight) {
            height = (int) targetHeight;
        } else {
            width = (int) (originalHeight / aspectRatio);
        }

        final Rect srcRect = new Rect(0, 0, width, height);
        // Using the same rectangle for source and destination copies the region pixel for pixel,
        // with no scaling.
        final Rect destRect = srcRect;

        Bitmap toTransform = ensureConfig(pool, bitmap);
        Bitmap outBitmap = pool.get(width, height,
                getSafeConfig(bitmap));
        outBitmap.setHasAlpha(true);

        Canvas canvas = new Canvas(outBitmap);
        canvas.drawBitmap(toTransform, srcRect, destRect, paint);
        recycleCanvas(canvas);

        // Only a copy made by ensureConfig goes back to the pool; the input bitmap stays with the
        // caller.
        if (!toTransform.equals(bitmap)) {
            pool.put(toTransform);
        }

        return outBitmap;
    }
}
