/*
 * Sizes an ImageView from its drawable's intrinsic height-to-width ratio. That ratio and the
 * incoming measure specs go to MeasureUtil.measure, whose two-element result becomes the measured
 * width and height. With no drawable the view measures as a plain ImageView.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltetec.lib.view.measure.MeasureUtil;

/**
 * 按图片宽高比测量尺寸的 ImageView
 */
public class AutoImageView extends ImageView {


    public AutoImageView(Context context) {
        super(context);
    }

    public AutoImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public AutoImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            int nh = drawable.getIntrinsicHeight();
            int nw = drawable.getIntrinsicWidth();

            // e.g. a 200 wide by 100 high drawable gives a ratio of 0.5; the 1f forces float
            // division.
            int[] size = MeasureUtil.measure(widthMeasureSpec, heightMeasureSpec, 1f * nh / nw);
            setMeasuredDimension(size[0], size[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }
}
