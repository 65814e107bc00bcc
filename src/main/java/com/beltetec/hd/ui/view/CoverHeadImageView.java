/*
 * Image view that can draw two extra drawables set from XML attributes. The cover spans the whole
 * view while covered is true; the decoration surrounds the padded image area only while covered is
 * false. coverForeground picks the order: when true, the image and decoration are drawn first and
 * the cover goes over them; when false, the cover is drawn first with the image and decoration on
 * top. Both setters redraw only when the value actually changes.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltetec.hd.base.R;

public class CoverHeadImageView extends ImageView {
    private Drawable decorateDrawable;
    private Drawable coverDrawable;
    private boolean covered = true;//是否覆盖
    /**
     * This initial true is overwritten by readAttributes, whose default for cover_foreground is
     * false.
     */
    private boolean coverForeground = true;//覆盖是否在最前面
    /**
     * Margin in pixels by which the decoration extends past the padding on each side.
     */
    private float strokeWidth = 0;

    public CoverHeadImageView(Context context) {
        this(context,null);
    }

    public CoverHeadImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CoverHeadImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverHeadImageView);
        try {
            decorateDrawable=a.getDrawable(R.styleable.CoverHeadImageView_decorate_src);
            coverDrawable=a.getDrawable(R.styleable.CoverHeadImageView_cover_src);
            covered=a.getBoolean(R.styleable.CoverHeadImageView_covered,true);
            coverForeground=a.getBoolean(R.styleable.CoverHeadImageView_cover_foreground,false);
            strokeWidth=a.getDimension(R.styleable.CoverHeadImageView_stroke_width,0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    private void drawDecorate(Canvas canvas){
        // The decoration is drawn only while uncovered, so cover and decoration never appear
        // together.
        if(decorateDrawable == null || covered) return;
        // Grows the padded content box by strokeWidth: with padding 10 and a stroke of 4 on a 100
        // px wide view, left is 6 and right is 100-10+4 = 94. The int casts drop any fraction.
        int left= (int) (getPaddingLeft() - strokeWidth);
        int top= (int) (getPaddingTop() - strokeWidth);
        int right= (int) (getWidth()-getPaddingRight() + strokeWidth);
        int bottom= (int) (getHeight()-getPaddingBottom() + strokeWidth);
        decorateDrawable.setBounds(left,top,right,bottom);
        decorateDrawable.draw(canvas);
    }

    public boolean isCovered() {
        return covered;
    }

    public boolean isCoverForeground() {
        return coverForeground;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Read once, so both branches use the same value and exactly one of them draws the image.
        boolean tempCoverForeground = isCoverForeground();
        if (tempCoverForeground) {
            super.onDraw(canvas);
            drawDecorate(canvas);
        }
        if (coverDrawable != null && isCovered()) {
            // The cover spans the whole view and ignores padding, unlike the decoration.
            coverDrawable.setBounds(0,0,getWidth(),getHeight());
            coverDrawable.draw(canvas);
        }
        if (!tempCoverForeground) {
            super.onDraw(canvas);
            drawDecorate(canvas);
        }

    }

    /**
     * 是否覆盖
     * @param covered true覆盖 false不覆盖
     */
    public void setCover(boolean covered) {
        if (this.covered != covered) {
            this.covered = covered;
            invalidate();
        }

    }

    public void setCoverForeground(boolean coverForeground) {
        if (this.coverForeground != coverForeground) {
            this.coverForeground = coverForeground;
            invalidate();
        }
    }
}
