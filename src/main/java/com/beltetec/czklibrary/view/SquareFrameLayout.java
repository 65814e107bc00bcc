/*
 * Frame layout that always measures itself as tall as it is wide, with the height taken from the
 * width it is given and the height it is offered ignored.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(@NonNull Context context) {
        super(context);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If the parent offers exactly 300px wide and 500px tall, both specs become the 300px width,
     * so the layout ends up 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以宽度作为高度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
