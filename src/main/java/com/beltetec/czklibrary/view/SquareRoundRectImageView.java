/*
 * Square version of GlideRoundRectImageView: onMeasure passes the width spec as the height spec
 * too, so the parent's height constraint is ignored.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角正方形Image
 */

public class SquareRoundRectImageView extends GlideRoundRectImageView {
    public SquareRoundRectImageView(Context context) {
        super(context);
    }

    public SquareRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
