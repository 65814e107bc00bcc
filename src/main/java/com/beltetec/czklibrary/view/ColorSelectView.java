/*
 * Draws a colour swatch as concentric filled circles centred in the view. An outer circle uses the
 * chosen colour, a gap-coloured circle sits inset by selectWidth, and when the view is selected an
 * inner circle in the chosen colour is inset a further gapWidth. Sizes and colours come from XML
 * attributes or the setters, and each setter redraws through refresh().
 */
package com.beltetec.czklibrary.view;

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

import com.beltetec.czklibrary.R;

/**
 * 颜色选择view
 */
public class ColorSelectView extends View {


    private int color = Color.RED;
    private int gapColor = Color.WHITE;
    private float gapWidth = 10;
    private float selectWidth = 10;

    private Paint paint;

    public ColorSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public ColorSelectView(Context context) {
        this(context, null);
    }

    public ColorSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.OacgColorView);
        try {
            color = ta.getColor(R.styleable.OacgColorView_color_select, Color.RED);
            gapColor = ta.getColor(R.styleable.OacgColorView_color_gap, Color.WHITE);
            gapWidth = ta.getDimension(R.styleable.OacgColorView_color_gap_width, 10);
            // selectWidth falls back to the gap width when its attribute is absent.
            selectWidth = ta.getDimension(R.styleable.OacgColorView_color_select_width, gapWidth);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ta.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        float width = getWidth();
        float height = getHeight();

        // Worked example: a 100×60 view gives radius 30; with selectWidth 10 the gap circle has
        // radius 20, and when selected with gapWidth 10 the inner circle has radius 10.
        float radius = Math.min(getWidth(), getHeight()) / 2.0f;

        float cx = width / 2.0f;
        float cy = height / 2.0f;

        //画圆
        if (radius > 0) {
            paint.setColor(color);
            canvas.drawCircle(cx, cy, radius, paint);
        }


        // A circle is skipped once the remaining radius reaches zero, and since the radius only
        // shrinks, every later circle is skipped too.
        radius = radius - selectWidth;
        //画间隔圆
        if (radius > 0) {
            paint.setColor(gapColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }

        if (isSelected()) {
            radius = radius - gapWidth;
            //画选中的内圆
            if (radius > 0) {
                paint.setColor(color);
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }


    }

    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
        refresh();
    }

    public int getGapColor() {
        return gapColor;
    }

    public void setGapColor(@ColorInt int gapColor) {
        this.gapColor = gapColor;
        refresh();
    }

    public float getGapWidth() {
        return gapWidth;
    }

    public void setGapWidth(float gapWidth) {
        this.gapWidth = gapWidth;
        refresh();
    }

    private void refresh() {
        // invalidate() may only be called on the UI thread, so other threads go through
        // postInvalidate().
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
