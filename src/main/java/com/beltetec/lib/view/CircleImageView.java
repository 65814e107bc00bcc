/*
 * Draws a filled circle behind the image when a circle colour other than transparent comes from
 * the circle_padding_color attribute or setCircleColor. The circle is centred in the view with
 * radius half the smaller side. super.onDraw runs after it, so the image is painted on top.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {

    private int circleColor = Color.TRANSPARENT;
    private Paint paint;


    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OacgImageView);
        try {
            circleColor = a.getColor(R.styleable.OacgImageView_circle_padding_color, Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }
    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        return paint;
    }


    /**
     * Created lazily with the colour current at that time; onDraw resets its colour before each
     * use.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = createPaint(circleColor);
        }

        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Color.TRANSPARENT switches the circle off entirely, so no drawCircle call is made.
        if (circleColor != Color.TRANSPARENT) {
            getPaint().setColor(circleColor);

            float width = getWidth() / 2f;
            float height = getHeight() / 2f;

            // e.g. a 100 by 60 view gives centre (50, 30) and radius 30, so the circle touches the
            // top and bottom edges.
            float radius = Math.min(width, height);

            canvas.drawCircle(width, height, radius, getPaint());
        }

        super.onDraw(canvas);
    }

    public void setCircleColor(@ColorInt int circleColor) {
        // Redraws only when the colour actually changes.
        if (this.circleColor != circleColor) {
            this.circleColor = circleColor;
            invalidate();
        }
    }

    public void setCircleColorRes(@ColorRes int circleColorRes) {
        setCircleColor(ContextCompat.getColor(getContext(), circleColorRes));
    }
}
