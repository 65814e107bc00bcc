/*
 * ImageView that paints an optional decorative drawable over its image. Attributes read once in
 * the constructor set the drawable, whether it is drawn, and a stroke width. onDraw draws the
 * image first and then the decoration, whose bounds are the padded content area pushed outward by
 * the stroke width on every side. The setters update the drawable or width and invalidate so the
 * view redraws.
 */
package com.beltetec.imageloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltetec.imageloader.R;

/**
 * 可设置边框图片
 */

public class GlideImageView extends ImageView {

    // 边框
    private float strokeWidth = 0f;
    // 边框drawable
    private Drawable decorateDrawable;
    //是否开启边框
    private boolean decorateEnabled = true;

    public GlideImageView(Context context) {
        this(context, null);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read here so every constructor path gets them; the defaults are enabled,
        // no drawable and zero stroke.
        readAttributes(context, attrs);
    }

    //读取数据
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView);
        try {
            decorateDrawable = typedArray.getDrawable(R.styleable.GlideImageView_glide_decorate_src);
            decorateEnabled = typedArray.getBoolean(R.styleable.GlideImageView_glide_decorate_enable, true);
            strokeWidth = typedArray.getDimension(R.styleable.GlideImageView_glide_stroke_width, 0f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The TypedArray is recycled in finally so it is returned even when reading an
            // attribute throws.
            typedArray.recycle();
        }
    }

    //绘制装饰边框
    protected void drawDecorate(Canvas canvas) {
        if (decorateDrawable == null || !decorateEnabled) {
            return;
        }
        // Example: a 100x100 view with padding 10 and stroke 4 gives bounds 6,6 to 94,94;
        // fractional values are truncated to int.
        int paddingLeft = (int) (getPaddingLeft() - strokeWidth);
        int paddingTop = (int) (getPaddingTop() - strokeWidth);
        int paddingRight = (int) (getWidth() - getPaddingRight() + strokeWidth);
        int paddingBottom = (int) (getHeight() - getPaddingBottom() + strokeWidth);
        decorateDrawable.setBounds(paddingLeft, paddingTop, paddingRight, paddingBottom);
        decorateDrawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the decoration sits on top of the image.
        drawDecorate(canvas);
    }


    //////////////////////代码设置///////////////////////////////////////////////////////////////////

    // 设置边框rs图片
    public void setDecorateDrawable(@DrawableRes int id) {
        setDecorateDrawable(ContextCompat.getDrawable(getContext(), id));
    }

    // 设置边框rs图片
    public void setDecorateDrawable(Drawable decorateDrawable) {
        this.decorateDrawable = decorateDrawable;
        invalidate();
    }

    // 设置边框宽度
    public void setStrokeWidth(float strokeWidth) {
        // Invalidates only when the width actually changes, avoiding a redundant redraw.
        if (this.strokeWidth != strokeWidth) {
            this.strokeWidth = strokeWidth;
            invalidate();
        }
    }
    ///////////////////////////////////////////////////////////////////////////////////////


}
