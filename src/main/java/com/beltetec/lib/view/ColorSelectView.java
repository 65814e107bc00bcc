/*
 * Draws a colour swatch as concentric circles centred in the view: a disc of the colour, then a
 * gap-coloured disc inset by gapWidth. While the view is selected, an inner disc of the colour is
 * inset by a further gapWidth, leaving a ring that marks the choice. Setters store the value and
 * request a redraw from any thread.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ColorSelectView extends View {
    private int color = Color.RED;
    private int gapColor = Color.WHITE;
    private float gapWidth = 10;
    private Paint paint;

    public ColorSelectView(Context context) {
        this(context, null);
    }

    public ColorSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OacgColorView);
        try {
            color = a.getColor(R.styleable.OacgColorView_color_select, Color.RED);
            gapColor = a.getColor(R.styleable.OacgColorView_color_gap, Color.WHITE);
            gapWidth = a.getDimension(R.styleable.OacgColorView_color_gap_width, 10f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        // The paint is created after attributes are read; onDraw depends on it being non-null and
        // sets its colour before each circle.
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * invalidate only works on the UI thread, so other threads use postInvalidate instead.
     */
    private void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public int getColor() {
        return color;
    }

    public int getGapColor() {
        return gapColor;
    }

    public float getGapWidth() {
        return gapWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // e.g. a 100 by 80 view with gapWidth 10 gives radii 40 and 30, and 20 when selected.
        float radius = Math.min(width, height) / 2f;
        float centerX = width / 2f;
        float centerY = height / 2f;
        float colorSelectRadius = radius;

        //绘制颜色外圆
        if (colorSelectRadius > 0) {
            paint.setColor(color);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }

        //绘制间隙外圆
        radius = radius - gapWidth;

        // With a positive gapWidth at least as large as the outer radius, the gap disc is skipped,
        // and so is the inner disc, whose radius is smaller still.
        if (radius > 0) {
            paint.setColor(gapColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
        }

        //再次绘制选中中间圆
        if (isSelected()) {
            colorSelectRadius = radius - gapWidth;
            if (colorSelectRadius > 0) {
                paint.setColor(color);
                canvas.drawCircle(centerX, centerY, colorSelectRadius, paint);
            }
        }

    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        refresh();
    }

    public void setGapColor(@ColorInt int gapColor) {
        this.gapColor = gapColor;
        refresh();
    }

    public void setGapWidth(float gapWidth) {
        this.gapWidth = gapWidth;
        refresh();
    }
}
