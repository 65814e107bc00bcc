/*
 * Progress bar drawn from up to three drawables: a full-width track, a fill covering the completed
 * fraction, and a thumb centred on the fill's end. Sizes, drawables and the initial min, max and
 * progress come from XML attributes. The setters change the range and value and post a redraw, and
 * onDraw computes the fraction and clamps it to 0..1.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.beltetec.hd.base.R;

public class DrawableProgressBar extends View {

    private Drawable thumb;
    private int thumbHeight;

    private int progressHeight;
    private Drawable progressDrawable;
    private Drawable progressBackground;

    private int max;
    private int progress;
    private int min;

    public DrawableProgressBar(Context context) {
        this(context, null);
    }

    public DrawableProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableProgressBar);
        try {
            progressBackground = a.getDrawable(R.styleable.DrawableProgressBar_progress_background_src);
            thumb = a.getDrawable(R.styleable.DrawableProgressBar_thumb_src);
            progressDrawable = a.getDrawable(R.styleable.DrawableProgressBar_progress_drawable_src);
            // The fallback values 20 and 10 are pixels, used when the attribute is absent.
            thumbHeight = (int) a.getDimension(R.styleable.DrawableProgressBar_thumb_height, 20);
            progressHeight = (int) a.getDimension(R.styleable.DrawableProgressBar_progress_height, 10);

            int maxNum = a.getInteger(R.styleable.DrawableProgressBar_max, 100);
            int pNum = a.getInteger(R.styleable.DrawableProgressBar_progress, 0);
            int minNum = a.getInteger(R.styleable.DrawableProgressBar_min, 0);

            max = maxNum;
            progress = pNum;
            min = minNum;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent p = getParent();
        if (p != null && p instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) p;
            // Because the parent stops clipping children, the thumb, centred on the progress end,
            // can draw past this view's edges at 0 and 100 percent.
            vg.setClipChildren(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int width = getWidth() - left - right;
        int height = getHeight();
        if (width > 0 && height > 0) {
            // Both heights are capped at the view height, and the bar and thumb are centred
            // vertically.
            int usingThumbHeight = Math.min(thumbHeight, height);

            int usingProgressHeight = Math.min(progressHeight, height);
            // Example: min 0, max 100, progress 30 and a 200 px content width with left padding 10
            // put the fill's right edge and the thumb centre at 10 + 60 = 70; progress outside the
            // range is pinned to the ends.
            float fraction = Math.min(1, Math.max(0, (progress - min) * 1.0f / (max - min)));
            if (usingProgressHeight > 0) {
                int progressTop = (height - usingProgressHeight) / 2;
                if (progressBackground != null) {
                    progressBackground.setBounds(left, progressTop, left + width,
                            progressTop + usingProgressHeight);
                    progressBackground.draw(canvas);
                }

                if (progressDrawable != null) {
                    progressDrawable.setBounds(left, progressTop, (int) (left + width * fraction)
                            , progressTop + usingProgressHeight);
                    progressDrawable.draw(canvas);
                }
            }
            if (usingThumbHeight > 0 && thumb != null) {
                int thumbTop = (height - usingThumbHeight) / 2;
                int cx = (int) (left + width * fraction);
                // The thumb keeps its intrinsic aspect ratio: a 40 by 20 drawable drawn 10 px tall
                // is 20 px wide.
                int thumbWidth = thumb.getIntrinsicWidth() * usingThumbHeight / thumb.getIntrinsicHeight();
                thumb.setBounds(cx - thumbWidth / 2, thumbTop, cx + thumbWidth / 2, thumbTop + usingThumbHeight);
                thumb.draw(canvas);
            }
        }
    }

    public void setMax(int max) {
        // max is kept at least 1.
        max = Math.max(1, max);
        if (this.max != max) {
            this.max = max;
            postInvalidate();
        }
    }

    public void setMin(int min) {
        // min is clamped to 0 .. max - 1 against the current max, so setMax should come first when
        // both change. Example: with max 100, setMin(150) stores 99.
        min = Math.max(0, Math.min(min, max - 1));
        if (this.min != min) {
            this.min = min;
            postInvalidate();
        }
    }

    /**
     * No clamping here; out-of-range values are kept and only pinned when drawing. postInvalidate
     * lets these setters be called off the UI thread.
     */
    public void setProgress(int progress) {
        if (this.progress != progress) {
            this.progress = progress;
            postInvalidate();
        }
    }
}
