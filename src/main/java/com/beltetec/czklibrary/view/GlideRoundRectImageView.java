/*
 * Rounds chosen corners of everything the image view paints. draw() renders the whole view,
 * background included, into an offscreen ARGB bitmap, erases each enabled corner with a DST_OUT
 * path, and copies the result onto the real canvas. Corners are elliptical, with horizontal radius
 * roundWidth and vertical radius roundHeight, and if either is 0 the layer is copied unchanged.
 * Each corner flag defaults to true.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.beltetec.czklibrary.R;

/**
 * 使用glide的圆角矩形 图片
 */

public class GlideRoundRectImageView extends AppCompatImageView {

    private int roundWidth = 0;
    private int roundHeight = 0;

    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomLeft = true;
    private boolean roundBottomRight = true;

    private Paint borderPaint;
    private Paint layerPaint;

    public GlideRoundRectImageView(Context context) {
        this(context, null);
    }

    public GlideRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, @Nullable AttributeSet attrs) {

        // Reads the same styleable as GlideRoundImageView, plus round_height and the four corner
        // flags.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CzkGlideRoundImageView);
        try {
            roundWidth = ta.getDimensionPixelSize(R.styleable.CzkGlideRoundImageView_round_width,
                    0);

            roundHeight = ta.getDimensionPixelSize(R.styleable.CzkGlideRoundImageView_round_height,
                    0);

            roundTopLeft = ta.getBoolean(R.styleable.CzkGlideRoundImageView_round_top_left,
                    true);
            roundTopRight = ta.getBoolean(R.styleable.CzkGlideRoundImageView_round_top_right,
                    true);
            roundBottomLeft = ta.getBoolean(R.styleable.CzkGlideRoundImageView_round_bottom_left,
                    true);
            roundBottomRight = ta.getBoolean(R.styleable.CzkGlideRoundImageView_round_bottom_right,
                    true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }

        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        // DST_OUT removes the layer's pixels wherever this opaque paint covers them, leaving those
        // corners transparent.
        borderPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        layerPaint.setXfermode(null);

    }

    @Override
    public void draw(Canvas canvas) {
        // 先将Image原有的东西画完

        //首先创建内存
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // A fresh layer the size of the view is allocated on every draw.
        Bitmap layer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(layer);
        super.draw(c);
        if (roundWidth == 0 || roundHeight == 0) {
            canvas.drawBitmap(layer, 0, 0, layerPaint);
            // A hardware canvas renders the layer later, so it is recycled only on a software one.
            if (!canvas.isHardwareAccelerated()) layer.recycle();
            return;
        }

        // Corners are erased in the layer c, not the target canvas, so whatever lies behind the
        // view is left intact.
        if (roundTopLeft) {
            clipTopLeft(c);
        }
        if (roundTopRight) {
            clipTopRight(c);
        }
        if (roundBottomLeft) {
            clipBottomLeft(c);
        }
        if (roundBottomRight) {
            clipBottomRight(c);
        }
        canvas.drawBitmap(layer, 0, 0, layerPaint);
        if (!canvas.isHardwareAccelerated()) layer.recycle();

    }


    /**
     * The path runs from (0, roundHeight) up to the corner, right to (roundWidth, 0), then along
     * the oval from its top point (-90°) sweeping back 90° to its left point. It encloses only the
     * area outside the curve.
     */
    private void clipTopLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
        path.close();
        canvas.drawPath(path, borderPaint);
    }

    private void clipBottomLeft(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        // Arc from the oval's bottom point (90°) sweeping 90° to its left point, which is where
        // the path began.
        path.arcTo(new RectF(0, getHeight() - roundHeight * 2, roundWidth * 2, getHeight()), 90, 90);
        path.close();
        canvas.drawPath(path, borderPaint);
    }

    private void clipBottomRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        // Arc from the oval's right point (0°) sweeping 90° to its bottom point, which is where
        // the path began.
        path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        canvas.drawPath(path, borderPaint);
    }

    private void clipTopRight(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        // Arc from the oval's top point (-90°) sweeping 90° to its right point (width,
        // roundHeight), which is where the path began.
        path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2), -90, 90);
        path.close();
        canvas.drawPath(path, borderPaint);
    }

}
