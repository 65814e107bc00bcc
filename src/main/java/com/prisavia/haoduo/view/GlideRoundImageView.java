/*
 * Draws its drawable as a circle, optionally inside a stroked border ring. onDraw takes half the
 * smaller side as the outer radius and draws the border with that radius. It then crops the
 * bitmap, or the first frame of a Glide GIF, to a centred square, scales it to the inner diameter,
 * masks it to a circle and draws it inset by the border width. The superclass image drawing is
 * never called, so drawables of other types show nothing.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.prisavia.everyimage.R;

/**
 * 基于glide图片加载框架的圆形控件
 */

public class GlideRoundImageView extends ImageView {
    /**
     * Paint for the final circular bitmap, set up in initAttributes; the border and the mask use
     * their own paints.
     */
    private Paint paint;
    private int borderWidth = 0;            //边框宽度
    private int defaultBorderColor = Color.WHITE;
    /**
     * Transparent only until initAttributes runs; without an XML value it becomes
     * defaultBorderColor.
     */
    private int borderColor = Color.TRANSPARENT;

    public GlideRoundImageView(Context context) {
        this(context, null);
    }

    /**
     * 加载布局文件时调用的构造方法
     */
    public GlideRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化属性，从xml传入
        initAttributes(context, attrs);
    }

    /**
     * 从属性中获取参数
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GlideRoundImageView);
        try {
            // Attributes are read by fixed index into the GlideRoundImageView styleable, so these
            // positions must match its declared order.
            borderWidth = a.getDimensionPixelSize(8, 0);
            borderColor = a.getColor(7, defaultBorderColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the typed array is released even when reading fails.
            a.recycle();
        }

        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 原始宽高
        int width = getWidth();
        int height = getHeight();
        // A view that has not been laid out draws nothing, which also keeps a zero radius away
        // from createCircleBitmap.
        if (width == 0 || height == 0) {
            return;
        }

        //最外圈半径
        int minRadius = Math.min(width, height) / 2;
        // Example: a 100x80 view with a 4 pixel border gives minRadius 40 and finalRadius 36, so
        // the image is 72 pixels across, drawn at (4, 4) and centred at (40, 40), the middle of
        // the left square rather than of the view.
        int finalRadius = minRadius - borderWidth;

        //画边框
        if (borderWidth > 0) {
            drawBorderCircle(canvas, borderWidth, borderColor, minRadius);
        }
        //画图片
        drawDrawable(canvas, borderWidth, finalRadius);
    }

    /**
     * 获取裁剪后的圆形图片
     *
     * @param radius 半径
     */
    private Bitmap createCircleBitmap(Bitmap scrBitmap, int radius) {
        if (scrBitmap == null) {
            return null;
        } else {
            int bmHeight = scrBitmap.getHeight();
            int bmWidth = scrBitmap.getWidth();

            //圆形直径
            int finalSize = Math.min(bmHeight, bmWidth);

            int destSize = radius * 2;
            // Maps the square crop onto the circle's diameter: a 400x300 bitmap crops to 300
            // square, and radius 36 scales it by 72 / 300 = 0.24.
            float scale = destSize * 1.0f / finalSize;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);

            Bitmap scaledBitmap = null;

            // The crop takes the centre of the longer side; for 400x300 it starts at x = (400 -
            // 300) / 2 = 50.
            if (bmHeight < bmWidth) {
                //高小于宽
                scaledBitmap = Bitmap.createBitmap(scrBitmap, (bmWidth - bmHeight) / 2, 0, finalSize, finalSize, matrix, true);
            } else {
                //宽小于高
                scaledBitmap = Bitmap.createBitmap(scrBitmap, 0, (bmHeight - bmWidth) / 2, finalSize, finalSize, matrix, true);
            }

            Bitmap output = Bitmap.createBitmap(destSize,
                    destSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
            canvas.drawARGB(0, 0, 0, 0);
            // The opaque circle is the mask: with SRC_IN, the bitmap drawn next keeps only the
            // pixels inside it.
            canvas.drawCircle(radius, radius, radius, paint);
            Rect rect = new Rect(0, 0, destSize, destSize);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaledBitmap, rect, rect, paint);
            //createBitmap可能直接返回原图，此时不能回收
            if (scaledBitmap != scrBitmap) {
                scaledBitmap.recycle();
            }
            return output;
        }
    }

    /**
     * 画边框（边框为圆形）
     *
     * @param borderWidth 边框宽度
     * @param color       边框颜色
     * @param radius      到边框圆心的半径
     */
    private void drawBorderCircle(Canvas canvas, int borderWidth, int color,
                                  int radius) {
        // A fresh paint on each draw keeps the stroke settings off the shared bitmap paint.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // The stroke is centred on radius - borderWidth / 2. With radius 40 and border 4 it covers
        // 36 to 40.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint);
    }

    /**
     * 画图片
     *
     * @param finalRadius 圆半径
     */
    private void drawDrawable(Canvas canvas, int borderWidth,
                              int finalRadius) {
        Drawable drawable = getDrawable();
        // Nine-patch drawables are matched by exact class and draw nothing.
        if (drawable == null || drawable.getClass() == NinePatchDrawable.class) {
            return;
        }

        Bitmap b = null;
        if (drawable instanceof BitmapDrawable) {
            b = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof GifDrawable) {

            // Only the first frame is drawn, so an animated GIF shows as a still image.
            b = ((GifDrawable) drawable).getFirstFrame();
        } else {
            return;
        }
        drawRoundBitmap(canvas, borderWidth, b, finalRadius);
    }


    /**
     * 画圆形图片
     */
    private void drawRoundBitmap(Canvas canvas, int borderWidth,
                                 Bitmap originalBitmap, int finalRadius) {
        // A new circular bitmap is built on every onDraw; it is recycled only on canvases that do
        // not record the draw for later rendering.
        Bitmap scaledBitmap = createCircleBitmap(originalBitmap, finalRadius);
        if (scaledBitmap != null) {
            canvas.drawBitmap(scaledBitmap, borderWidth, borderWidth, paint);
            if (!canvas.isHardwareAccelerated()) scaledBitmap.recycle();
        }
    }

}
