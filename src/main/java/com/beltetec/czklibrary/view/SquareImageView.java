/*
 * Image view that forces a square shape by measuring with the width spec in both directions.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * If the parent offers a width of at most 200px, the height is limited to at most 200px as
     * well, whatever height was offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以宽度作为高度，保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
