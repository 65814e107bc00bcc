/*
 * A FrameLayout that measures with its width spec as the height spec too, so its height follows
 * its width.
 */
package oacg.com.pictureselectorlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 封装的正方形的帧视图
 * */
public class SquareFrameLayout extends FrameLayout {
    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 300px, both specs are exactly 300, giving a 300x300 layout whose
        // children are measured against that square.
        super.onMeasure( widthMeasureSpec,widthMeasureSpec);
    }
}
