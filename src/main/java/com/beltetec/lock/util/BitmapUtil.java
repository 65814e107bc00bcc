/*
 * Scales a bitmap uniformly so that it covers the whole screen, using the larger of the width and
 * height ratios, and can recycle the source.
 */
package com.beltetec.lock.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 锁屏专用位图工具。
 */
public class BitmapUtil {
    public static Bitmap scaleBitmap(Bitmap bitmap, int screenWidth, int screenHeight, boolean canDelete) {
        // Returns null for a null bitmap or a screen side below 1, before any recycling.
        if (null == bitmap || screenWidth < 1 || screenHeight < 1) {
            return null;
        }
        Bitmap scaled = null;
        // The finally runs whether createBitmap returns or throws, so with canDelete set the
        // source is recycled even on failure, because scaled is still null then.
        try {
            int oW = bitmap.getWidth();
            int oH = bitmap.getHeight();
            float s_w = screenWidth * 1.0f / oW;
            float s_h = screenHeight * 1.0f / oH;
            LockLog.info("LockBitmapUtil", "s_w:" + s_w + ";s_h:" + s_h);
            // Example: a 1000x500 image on a 1080x1920 screen gives s_w 1.08 and s_h 3.84; the
            // scale of 3.84 makes it 3840x1920, so both sides reach at least the screen size.
            float s = Math.max(s_h,s_w);
            Matrix matrix = new Matrix();
            matrix.setScale(s, s);
            scaled = Bitmap.createBitmap(bitmap, 0, 0, oW, oH, matrix, true);
            return scaled;
        } finally {
            // createBitmap 可能直接返回原图，此时不能回收
            if (canDelete && scaled != bitmap && !bitmap.isRecycled() ) {
                bitmap.recycle();
            }
        }
    }
}
