/*
 * Static bitmap helpers for the editor: compositing transformable items onto a photo, cropping by
 * fractions or to an aspect ratio, scaling, decoding, and writing JPEG files. Each method with a
 * recycle flag frees its input through recycle() once the new bitmap exists. The crop and scale
 * paths skip that step when Android hands back the input itself. drawItems changes each item's
 * position and scale and restores them, so items hold altered values only while the call runs.
 */
package com.beltetec.edit.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.beltetec.edit.layout.Transformable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BitmapUtils {

    /**
     * Item coordinates live in a view maxSize wide, offset by left and top; the output is at least
     * maxSize wide and keeps the base's aspect ratio. Example: a 1000x800 base with maxSize 500
     * gives a 1000x800 canvas and ratio 2, so an item centered at (300, 200) with left 50 and top
     * 40 is drawn at (500, 320) at twice its scale. Null or empty input returns base untouched and
     * unrecycled.
     */
    public static <T extends Transformable> Bitmap drawItems(
            Bitmap base, List<T> items, int left, int top, int maxSize, boolean recycle) {
        if (base == null || items == null || items.isEmpty()) {
            return base;
        }
        int baseWidth = base.getWidth();
        int baseHeight = base.getHeight();
        int newWidth = Math.max(baseWidth, maxSize);
        int newHeight = (int) (baseHeight * ((1f * newWidth) / baseWidth));
        Bitmap bmp = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = createCanvas(bmp, true);

        canvas.drawBitmap(base,
                new Rect(0, 0, baseWidth, baseHeight),
                new RectF(0, 0, newWidth, newHeight), null);

        // This is 1 whenever maxSize is at least the base width, since newWidth then equals
        // maxSize.
        float ratio = (1f * newWidth) / maxSize;
        for (T item : items) {
            if (item == null) {
                continue;
            }

            // Position and scale are copied before the move so the item can be put back exactly;
            // the scale is restored before the position, the reverse of the order they were
            // changed.
            float tempScale = item.getScale();
            PointF center = item.getCenter();
            float tempX = center.x;
            float tempY = center.y;

            // Temporarily scale the item to the output size, draw it, then restore it
            item.moveTo((tempX - left) * ratio, (tempY - top) * ratio);
            item.adjustScale(tempScale * ratio);
            item.drawOn(canvas, newWidth, newHeight);

            item.adjustScale(tempScale);
            item.moveTo(tempX, tempY);
        }

        // Base is freed only after it has been drawn into the new bitmap.
        recycle(base, recycle);

        return bmp;
    }

    /**
     * x, y, w and h are fractions of the base size, each rounded to the nearest pixel: on a
     * 1000-pixel-wide bitmap, x 0.25 and w 0.5 crop columns 250 to 749.
     */
    public static Bitmap cropByRatio(Bitmap base, float x, float y,
                                     float w, float h, boolean recycle) {
        if (base == null) {
            recycle(base, recycle);
            return null;
        }
        Bitmap ret = null;
        try {
            int width = base.getWidth();
            int height = base.getHeight();
            int targetX = (int) (width * x + .5f);
            int targetY = (int) (height * y + .5f);
            int targetW = (int) (width * w + .5f);
            int targetH = (int) (height * h + .5f);
            ret = Bitmap.createBitmap(base, targetX, targetY, targetW, targetH, null, true);
        } finally {
            // a crop of the whole bitmap is the bitmap itself, which must stay usable
            recycle(base, recycle && ret != base);
        }
        return ret;
    }

    /**
     * Returns null without recycling when base is null or ratio is not positive; ratio is height
     * over width, as in centerCropRect.
     */
    public static Bitmap cropToRatio(Bitmap base, float ratio, boolean recycle) {
        Bitmap bg = null;
        if (base != null && ratio > 0) {
            Rect rect = centerCropRect(base, ratio);
            bg = Bitmap.createBitmap(base, rect.left, rect.top, rect.width(), rect.height());
            // a crop of the whole bitmap is the bitmap itself, which must stay usable
            recycle(base, recycle && bg != base);
        }

        return bg;
    }

    /**
     * Returns null when the file cannot be decoded, as BitmapFactory does.
     */
    public static Bitmap decodeFile(String pathname) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        return BitmapFactory.decodeFile(pathname, options);
    }

    /**
     * The draw filter adds anti-aliasing and bitmap filtering to the paints used on this canvas.
     */
    public static Canvas createCanvas(Bitmap bmp, boolean antiAlias) {
        Canvas canvas = new Canvas(bmp);
        if (antiAlias) {
            PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(filter);
        }
        return canvas;
    }

    // Largest centered rect whose height / width equals the given ratio
    public static Rect centerCropRect(Bitmap base, float ratio) {
        // Stays an empty Rect when base is null or ratio is not positive.
        Rect rect = new Rect();
        if (base != null && ratio > 0) {
            int observeWidth;
            int observeHeight;
            int observeLeft;
            int observeTop;
            int baseWidth = base.getWidth();
            int baseHeight = base.getHeight();
            float baseRatio = (1.f * baseHeight) / baseWidth;
            // A base taller than the target keeps its full width and trims top and bottom;
            // otherwise it keeps its full height and trims the sides. Example: a 400x300 base
            // (ratio 0.75) with ratio 1 gives a crop 300 wide at left 50, that is Rect(50, 0, 350,
            // 300).
            if (baseRatio > ratio) {
                observeWidth = baseWidth;
                observeHeight = (int) (baseWidth * ratio + .5f);
                observeLeft = 0;
                observeTop = (baseHeight - observeHeight) / 2;
            } else {
                observeHeight = baseHeight;
                observeWidth = (int) (baseHeight / ratio + .5f);
                observeLeft = (baseWidth - observeWidth) / 2;
                observeTop = 0;
            }
            rect.set(observeLeft, observeTop,
                    observeLeft + observeWidth, observeTop + observeHeight);
        }
        return rect;
    }

    /**
     * Skipping null and already recycled bitmaps lets callers pass any result here without
     * checking it first.
     */
    public static void recycle(Bitmap bmp, boolean recycle) {
        if (recycle && bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Returns null when the file cannot be opened or written; because the recycle runs in finally,
     * the bitmap is still freed in that case when asked.
     */
    public static File saveJpeg(Bitmap bmp, String targetPath, boolean recycle) {
        File file = null;
        try {
            file = new File(targetPath);
            File folder = file.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // An existing file is replaced by a fresh empty one before writing.
            if (file.exists()) {
                file.delete();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            recycle(bmp, recycle);
        }

        return file;
    }

    /**
     * Scales about the bitmap's center with filtering. The pivot only shifts the transform, so a
     * 200x100 bitmap with scaleX 0.5 and scaleY 2 yields about 100x200.
     */
    public static Bitmap scaleBitmap(Bitmap base, float scaleX, float scaleY, boolean recycle) {
        if (base == null) {
            recycle(base, recycle);
            return null;
        }
        Bitmap ret = null;
        try {
            Matrix matrix = new Matrix();
            int width = base.getWidth();
            int height = base.getHeight();
            // With both factors at 1 the matrix stays identity and createBitmap can hand back base
            // itself.
            if (scaleX != 1 || scaleY != 1) {
                matrix.setScale(scaleX, scaleY, width / 2f, height / 2f);
            }

            ret = Bitmap.createBitmap(base, 0, 0, width, height, matrix, true);
        } finally {
            // unscaled, the result is the bitmap itself, which must stay usable
            recycle(base, recycle && ret != base);
        }
        return ret;
    }

}
