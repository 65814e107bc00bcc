/*
 * Draws a row of repeated marks, bars or circles, across the view's width. Colour, mark width, gap
 * and shape come from XML attributes or setters. onDraw steps along x by width plus gap and passes
 * each position to a LineDrawer chosen from lineType. getOnDrawer rebuilds that drawer only when
 * lineType differs from lastLineType. setOnDrawer sets both type fields to -1, so a custom drawer
 * is kept until setLineType picks a built-in shape.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BrokenLineView extends View {
    /**
     * Lint limits setLineType to these four values; line_type from XML is not checked, and unknown
     * values fall back to RECT in getOnDrawer.
     */
    @IntDef({
            Type.CIRCLE_TOP,
            Type.CIRCLE_BOTTOM,
            Type.CIRCLE_CENTER,
            Type.RECT,
    })

    //这里声明一个注解
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int CIRCLE_TOP = 3;
        int CIRCLE_BOTTOM = 2;
        int CIRCLE_CENTER = 1;
        int RECT = 0;

    }

    private int lineColor = Color.BLACK;
    private float lineWidth = 5;
    /**
     * Every constructor calls readAttributes, which replaces these initial values; its defaults
     * are width 10 and gap 0.
     */
    private float lineGap = 5;
    private int lineType = Type.RECT;
    private LineDrawer drawer;
    private Paint paint;

    public BrokenLineView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public BrokenLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public BrokenLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every attribute takes its
        // default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OacgBrokeLine);
        try {
            lineColor = a.getColor(R.styleable.OacgBrokeLine_line_color, Color.BLACK);
            lineWidth = a.getDimension(R.styleable.OacgBrokeLine_line_width, 10);
            lineGap = a.getDimension(R.styleable.OacgBrokeLine_line_gap, 0);
            lineType = a.getInt(R.styleable.OacgBrokeLine_line_type, Type.RECT);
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
     * invalidate must run on the UI thread and postInvalidate works from any thread, so the
     * setters can be called off the main thread.
     */
    private void refresh() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    private LineDrawer getOnDrawer() {
        // The first call builds a drawer because drawer is still null, even though lastLineType
        // already equals RECT.
        if (drawer == null || lastLineType != lineType) {
            switch (lineType) {
                case Type.RECT: {
                    drawer = new RectDrawer();
                    break;
                }
                case Type.CIRCLE_CENTER: {
                    drawer = new CenterCircleDrawer();
                    break;
                }
                case Type.CIRCLE_BOTTOM: {
                    drawer = new BottomCircleDrawer();
                    break;
                }
                case Type.CIRCLE_TOP: {
                    drawer = new TopCircleDrawer();
                    break;
                }
                default: {
                    drawer = new RectDrawer();
                    break;
                }
            }
            lastLineType = lineType;
        }

        return drawer;
    }

    public float getLine_gap() {
        return lineGap;
    }

    public float getLine_width() {
        return lineWidth;
    }

    public Paint getPaint() {
        if (paint == null) {
            paint = createPaint(lineColor);
        }

        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint keeps the colour it was created with, so the current lineColor is set again on
        // every draw.
        getPaint().setColor(lineColor);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // Width is forced positive and step to at least 1 so the loop always advances, e.g. width 5
        // and gap 5 draw a mark every 10 px.
        float lwidth = lineWidth > 0 ? lineWidth : 1;
        float lgap = (lineGap + lwidth) >= 1 ? lineGap + lwidth : 1;
        // i is an int, so each step truncates: a step of 2.7 places marks at 0, 2, 4, 6. Marks
        // start at x 0, and the last one may cross the right edge.
        for (int i = 0; i < width; i += lgap) {
            getOnDrawer().draw(canvas, i, 0, lwidth, height, getPaint());
        }
    }

    public void setLineColor(@ColorInt int lineColor) {
        this.lineColor = lineColor;
        refresh();
    }

    public void setLineColorRes(@ColorRes int lineColorRes) {
        setLineColor(ContextCompat.getColor(getContext(), lineColorRes));
    }

    private int lastLineType = Type.RECT;

    public void setLineGap(@FloatRange(from = 0, to = Float.MAX_VALUE) float lineGap) {
        this.lineGap = lineGap;
        refresh();
    }

    public void setLineType(@Type int lineType) {
        this.lineType = lineType;
        refresh();
    }

    /**
     * The range is only a lint hint; onDraw itself treats a width of 0 or less as 1.
     */
    public void setLineWidth(@FloatRange(from = 1, to = Float.MAX_VALUE) float lineWidth) {
        this.lineWidth = lineWidth;
        refresh();
    }

    public void setOnDrawer(LineDrawer lineDrawer) {
        // A null drawer is ignored, and the current shape stays.
        if (lineDrawer == null) {
            return;
        }
        this.drawer = lineDrawer;
        this.lastLineType = -1;
        this.lineType = -1;
        refresh();
    }

    /**
     * onDraw calls this once per mark with its left x, a top y of 0, the mark width, the view
     * height and the shared paint.
     */
    public interface LineDrawer {
        void draw(Canvas canvas, int x, int y, float width, float height, Paint paint);
    }


    public static class RectDrawer implements LineDrawer {

        @Override
        public void draw(Canvas canvas, int x, int y, float width, float height, Paint paint) {
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
    }

    /**
     * The radius is half the height, centred vertically, so a circle is wider than a mark narrower
     * than the height.
     */
    public static class CenterCircleDrawer implements LineDrawer {

        @Override
        public void draw(Canvas canvas, int x, int y, float width, float height, Paint paint) {
            float r = height / 2f;
            canvas.drawCircle(x + width / 2f, y + r, r, paint);
        }
    }

    /**
     * The centre sits on the bottom edge with radius equal to the full height, so only the upper
     * half lands inside the view.
     */
    public static class BottomCircleDrawer implements LineDrawer {

        @Override
        public void draw(Canvas canvas, int x, int y, float width, float height, Paint paint) {

            canvas.drawCircle(x + width / 2f, y + height, height, paint);
        }
    }

    /**
     * The centre sits on the top edge with radius equal to the full height, so only the lower half
     * lands inside the view.
     */
    public static class TopCircleDrawer implements LineDrawer {

        @Override
        public void draw(Canvas canvas, int x, int y, float width, float height, Paint paint) {

            canvas.drawCircle(x + width / 2f, y, height, paint);
        }
    }

}
