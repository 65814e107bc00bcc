/*
 * ImageView that shows its bitmap as a circle, with an optional ring around it. onDraw takes the
 * radius as half the smaller view side and strokes a ring roundWidth pixels wide at the outer
 * edge. It then builds a circular bitmap of radius minus roundWidth from the current
 * BitmapDrawable and draws it inset by roundWidth, so both circles share a centre. super.onDraw is
 * not called, so only BitmapDrawable content appears; other drawables and nine-patches leave just
 * the ring.
 */
package com.beltetec.imageloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltetec.imageloader.R;

/**
 * 圆形处理 ImageView
 */

public class GlideRoundImageView extends ImageView {

    /**
     * Paint for drawing the finished round bitmap; it is set up in initAttributes.
     */
    private Paint paint;
    //边框宽度
    private int roundWidth = 0;
    //默认的颜色
    private int defaultColor = 0xFFFFFFFF;
    //设置的颜色
    private int roundColor = 0;

    public GlideRoundImageView(Context context) {
        this(context, null);
    }

    public GlideRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    //生成圆形图片
    private Bitmap createRoundBitmap(Bitmap bmp, int radius) {
        if (bmp == null) return null;
        int rectSize = radius * 2;
        int bitmapWidth = bmp.getWidth();
        int bitmapHeight = bmp.getHeight();
        // Example: a 400x300 source with radius 70 gives rectSize 140 and edgeLength 300. The
        // scale is then 140/300, and the centred 300x300 square starting at x 50 is cut and scaled
        // to about 140x140.
        int edgeLength = Math.min(bitmapHeight, bitmapWidth);
        //缩放倍数
        float scale = rectSize * 1.0f / edgeLength;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap cropBitmap;
        if (bitmapHeight < bitmapWidth) {
            //高度小于宽度
            cropBitmap = Bitmap.createBitmap(bmp, (bitmapWidth - bitmapHeight) / 2, 0, edgeLength, edgeLength, matrix, true);
        } else {
            //高度大于宽度
            cropBitmap = Bitmap.createBitmap(bmp, 0, (bitmapHeight - bitmapWidth) / 2, edgeLength, edgeLength, matrix, true);
        }
        //新建一张相应大小的bitmap
        Bitmap output = Bitmap.createBitmap(rectSize, rectSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The circle is drawn first as the mask; with SRC_IN the bitmap then lands only on pixels
        // the circle covered, leaving the outside transparent.
        canvas.drawCircle(radius, radius, radius, paint);
        Rect rectSrc=new Rect(0,0,rectSize,rectSize);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropBitmap, rectSrc, rectSrc, paint);
        // The crop is recycled unless createBitmap returned the source itself, which the
        // drawable still owns.
        if (cropBitmap != bmp) cropBitmap.recycle();

        return output;
    }

    //绘制 图片
    private void drawRoundImage(Canvas canvas, int roundWidth, int radius) {
        Drawable drawableCurrent = getDrawable();
        if (null == drawableCurrent) {
            return;
        }

        // Exact class check, so only NinePatchDrawable itself is skipped, not its subclasses.
        if (drawableCurrent.getClass() == NinePatchDrawable.class) {
            return;
        }

        // Drawables that are not BitmapDrawable are not drawn at all.
        if (drawableCurrent instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawableCurrent).getBitmap();
            drawRoundBitmap(canvas, roundWidth, bitmap, radius);
        }

    }

    //绘制bitmap
    private void drawRoundBitmap(Canvas canvas, int roundWidth, Bitmap bitmap, int radius) {
        // A new round bitmap is built on every draw, which costs allocations each frame; it is
        // recycled only on canvases that do not record the draw for later rendering.
        Bitmap roundBitmap = createRoundBitmap(bitmap, radius);
        if (roundBitmap == null) return;
        // Drawn at offset roundWidth on both axes; with radius length, this centres the image
        // inside the ring.
        canvas.drawBitmap(roundBitmap, roundWidth, roundWidth, paint);
        if (!canvas.isHardwareAccelerated()) roundBitmap.recycle();
    }

    //绘制圆形边框  radius 为控件的实际半径
    private void drawRoundBorder(Canvas canvas, int borderWidth, int color, int radius) {
        // A new Paint is built per call, separate from the field paint, so the stroke settings do
        // not carry over into bitmap drawing.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        // The stroke is centred on the path, so this circle's ring spans radius-width to
        // radius.
        canvas.drawCircle(radius, radius, radius - borderWidth / 2f, paint);
    }

    //初始化属性数据
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView);
        try {
            //取值操作
            roundWidth = typedArray.getDimensionPixelSize(R.styleable.GlideImageView_glide_round_width, 0);
            // Without the attribute, the ring colour is opaque white.
            roundColor = typedArray.getColor(R.styleable.GlideImageView_glide_round_color, defaultColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        //初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        //控件宽高为0时不做处理
        if (viewWidth == 0||viewHeight==0) return;
        // Example: a 200x150 view with roundWidth 5 gives radius 75 and length 70. The ring covers
        // 70 to 75 from the centre, and the 140x140 image is drawn at 5,5.
        int radius = Math.min(viewWidth, viewHeight) / 2;
        // roundWidth must stay below radius, because createRoundBitmap builds a square of twice
        // this length.
        int length = radius - roundWidth;
        if (roundWidth > 0) drawRoundBorder(canvas, roundWidth, roundColor, radius);
        drawRoundImage(canvas, roundWidth, length);
    }
}
