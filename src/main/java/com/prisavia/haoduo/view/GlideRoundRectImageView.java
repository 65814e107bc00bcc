/*
 * Rounds the chosen corners of whatever the image view draws. draw renders the whole view into an
 * offscreen ARGB bitmap, erases each enabled corner outside an elliptical arc of radiusX by
 * radiusY, and copies the result to the real canvas. The corner flags and radii come from XML, and
 * no corner is rounded unless both radii are non-zero.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prisavia.everyimage.R;

/**
 * 主要功能：基于glide的圆角控件
 */
public class GlideRoundRectImageView extends ImageView {
    /**
     * cornerPaint erases with DST_OUT wherever a corner path is filled; layerPaint copies the
     * finished bitmap with no blend mode.
     */
    private Paint cornerPaint, layerPaint;

    private int radiusX = 0;
    private int radiusY = 0;
    private boolean topLeftRounded = true;
    private boolean topRightRounded = true;
    private boolean bottomLeftRounded = true;
    private boolean bottomRightRounded = true;

    public GlideRoundRectImageView(Context context) {
        this(context, null);
    }

    public GlideRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }


    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.GlideRoundImageView);
        try {
            // Read by fixed index from the same GlideRoundImageView styleable that the circular
            // view uses, so these indices must match that styleable's order.
            radiusX = a.getDimensionPixelSize(8, 0);
            radiusY = a.getDimensionPixelSize(9, 0);
            topLeftRounded = a.getBoolean(10, true);
            topRightRounded = a.getBoolean(11, true);
            bottomLeftRounded = a.getBoolean(12, true);
            bottomRightRounded = a.getBoolean(13, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        //覆盖四个角的画笔
        cornerPaint = new Paint();
        // Only the alpha matters for DST_OUT: full alpha removes the destination completely under
        // the path.
        cornerPaint.setColor(0xFFFFFFFF);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        //画整张图
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }


    @Override
    public void draw(Canvas canvas) {
        // Drawing offscreen lets DST_OUT make the corners transparent instead of erasing into the
        // target canvas. A zero-size view is drawn plainly, because createBitmap rejects zero.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas newCanvas = new Canvas(bitmap);
        super.draw(newCanvas);

        // With either radius at 0, the view still goes through the offscreen bitmap but comes out
        // unchanged.
        if (radiusX != 0 && radiusY != 0) {
            if (topLeftRounded) {
                drawTopLeftCorner(newCanvas);
            }
            if (topRightRounded) {
                drawTopRightCorner(newCanvas);
            }
            if (bottomLeftRounded) {
                drawBottomLeftCorner(newCanvas);
            }

            if (bottomRightRounded) {
                drawBottomRightCorner(newCanvas);
            }

        }

        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
        // Recycled only on a software canvas, where it has already been copied to the real canvas;
        // a hardware canvas renders it later. A new bitmap is made on every draw.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }

    }

    /**
     * Each corner path runs from the corner along both edges and back along a quarter arc of the
     * 2*radiusX by 2*radiusY oval, enclosing only the area outside the curve; for a 200x100 view
     * with radii 20, this one covers x 180 to 200 and y 80 to 100 outside the arc centred at (180,
     * 80).
     */
    private void drawBottomRightCorner(Canvas newCanvas) {
        Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
        path.close();
        newCanvas.drawPath(path, cornerPaint);
    }

    private void drawBottomLeftCorner(Canvas newCanvas) {
        Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        // Starts at 90 degrees, the bottom of the oval, and sweeps to its left side.
        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2, getHeight()), 90, 90);
        path.close();
        newCanvas.drawPath(path, cornerPaint);
    }

    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        // Sweeping -90 goes counter-clockwise from the top of the oval to its left side, ending at
        // the path's start point.
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        path.close();
        canvas.drawPath(path, cornerPaint);

    }

    private void drawTopRightCorner(Canvas newCanvas) {
        Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0), -90, 90);
        path.close();
        newCanvas.drawPath(path, cornerPaint);
    }
}
