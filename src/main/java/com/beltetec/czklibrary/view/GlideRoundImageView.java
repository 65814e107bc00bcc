/*
 * Draws the image as a circle, optionally inside a ring border. onDraw skips the ImageView's own
 * drawing: it draws the ring, then for a BitmapDrawable it centre-crops and scales the bitmap into
 * a fresh circular bitmap drawn inset by the ring width. Other drawable types, nine-patches
 * included, draw no image. Both ring and image are centred at (radius, radius), so in a non-square
 * view the circle sits against the left or top edge.
 */
package com.beltetec.czklibrary.view;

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
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.beltetec.czklibrary.R;

/**
 * 使用glide的圆形 图片
 */

public class GlideRoundImageView extends AppCompatImageView {

    /**
     * Ring thickness in pixels; 0 draws no ring and lets the image fill the whole circle.
     */
    private int roundWidth = 0;
    private int defaultColor = 0xFFFFFFFF;
    private int roundColor = 0;

    private Paint paint;

    public GlideRoundImageView(Context context) {
        this(context, null);
    }

    public GlideRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, @Nullable AttributeSet attrs) {

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CzkGlideRoundImageView);
        try {
            roundWidth = ta.getDimensionPixelSize(R.styleable.CzkGlideRoundImageView_round_width,
                    0);
            // Without the attribute the ring is opaque white.
            roundColor = ta.getColor(R.styleable.CzkGlideRoundImageView_round_color,
                    defaultColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // Filtering and dither smooth the scaled circle bitmap when it is drawn.
        paint.setFilterBitmap(true);
        paint.setDither(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();

        if (width == 0 || height == 0) {
            return;
        }
        int minWidth = Math.min(width, height);
        int radius = minWidth / 2;
        // Example: a 120×120 view with roundWidth 6 gives radius 60 and imageRadius 54, so a
        // 108-pixel image is drawn at (6, 6), centred like the ring.
        int imageRadius = radius - roundWidth;


        if (roundWidth > 0) {
            drawRingBorder(canvas, roundWidth, roundColor, radius);
        }

        drawRoundImage(canvas, roundWidth, imageRadius);
    }


    /**
     * 把图片转为圆形
     *
     * @param bitmap 图片
     * @param radius 圆半径
     */
    private Bitmap createRoundBitmap(Bitmap bitmap, int radius) {

        if (bitmap == null) {
            return null;
        }
        int b_hight = bitmap.getHeight();
        int b_width = bitmap.getWidth();

        // Example: a 200×100 bitmap with radius 40 has b_target 100, crop offset x 50 and scale
        // 0.8, giving an 80×80 centre square.
        int b_target = Math.min(b_hight, b_width);
        int target = radius * 2;

        float scale = target * 1.0F / b_target;//相对于最小值的缩放比例

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);//缩放
        Bitmap squareBitmap = null;
        if (b_hight < b_width) {
            //宽大于高度 偏移x
            int x = (b_width - b_hight) / 2;
            squareBitmap = Bitmap.createBitmap(bitmap, x, 0, b_target, b_target, matrix, true);
        } else {
            //高度大于宽度，偏移y
            int y = (b_hight - b_width) / 2;
            squareBitmap = Bitmap.createBitmap(bitmap, 0, y, b_target, b_target, matrix, true);
        }
        Bitmap output = Bitmap.createBitmap(target, target, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        // The opaque circle is drawn first; SRC_IN then keeps the bitmap only where that circle
        // has alpha, leaving the corners transparent.
        canvas.drawCircle(radius, radius, radius, paint);

        Rect rect = new Rect(0, 0, target, target);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(squareBitmap, rect, rect, paint);
        // createBitmap may return the source bitmap itself, which belongs to the drawable and is
        // not recycled here.
        if (squareBitmap != bitmap) {
            squareBitmap.recycle();
        }

        return output;
    }


    /**
     * 画一个圆形的边框
     *
     * @param width  圆环粗
     * @param color  圆环颜色
     * @param radius 圆半径
     */
    private void drawRingBorder(Canvas canvas, int width, int color, int radius) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        // The stroke is centred on the path, so radius minus half width spans radius minus width to
        // radius.
        canvas.drawCircle(radius, radius, radius - width / 2f, paint);
    }


    /**
     * 按照中间的圆圈画出圆形图片
     *
     * @param delta  偏移
     */
    private void drawRoundImage(Canvas canvas, int delta, int imageRadius) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (drawable.getClass() == NinePatchDrawable.class) {
            return;
        }
        // Only bitmap drawables are cropped into a circle; any other drawable leaves the image
        // area empty.
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            drawRoundBitmap(canvas, delta, bitmap, imageRadius);
        }

    }

    /**
     * 画到 指定的位置
     *
     * @param delta  偏移
     */
    private void drawRoundBitmap(Canvas canvas, int delta, Bitmap bitmap, int radius) {
        Bitmap circleBitmap = createRoundBitmap(bitmap, radius);
        if (circleBitmap == null) {
            return;
        }
        canvas.drawBitmap(circleBitmap, delta, delta, paint);
        // The circle bitmap is rebuilt on every draw; it is freed only on canvases that do not
        // record the draw for later rendering.
        if (!canvas.isHardwareAccelerated()) circleBitmap.recycle();
    }

}
