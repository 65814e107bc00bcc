/*
 * Glide bitmap transformation that redraws each decoded bitmap into a same-size ARGB_8888 bitmap
 * with rounded corners of a fixed radius. transform passes the pool and source to roundCorners.
 * roundCorners takes a target bitmap from Glide's pool, or allocates one, and fills only a rounded
 * rectangle with the source pixels.
 */
package com.beltetec.imageloader.transform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * 圆角转换
 * 使用BitmapShader 处理图片
 * 使用Paint的BitmapShader Mode为CLAMP 即拉伸的模式处理
 *
 */

public class RoundedCornersTransformation extends BitmapTransformation {

    //圆角参数
    private float radius = 0f;

    /**
     * 圆角转换
     *
     * @param radiusDp 圆角大小
     */
    public RoundedCornersTransformation(int radiusDp) {
        //dp 转px
        radius = radiusDp * Resources.getSystem().getDisplayMetrics().density;
    }

    //圆角处理，返回一个圆角
    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        // A null source gives a null result instead of a pooled bitmap.
        if (source == null) return null;
        //需要创建一个新的 使用原图的 宽高 和 ARGB_8888的模式
        Bitmap target = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (target == null) {
            //如果没有获取到 则 .创建新的图片
            target = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        //创建画布
        Canvas canvas = new Canvas(target);
        //创建画画笔
        Paint paint = new Paint();
        //设置图像内容 为原图
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        //设置抗锯齿
        paint.setAntiAlias(true);
        //创建一个矩形
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        //绘制矩形的 圆角
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // This method never paints pixels outside the rounded rectangle. With radius 24 px (8 dp
        // at density 3, converted in the constructor), each corner cut is a 24 px quarter circle.
        return target;
    }


    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, so the result keeps the size of toTransform.
        return roundCorners(pool, toTransform);
    }


    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
