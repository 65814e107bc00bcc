/*
 * A FrameLayout that measures itself square from its width unless the first attribute of
 * R.styleable.SquareLayout turns this off.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.prisavia.everyimage.R;

public class SquareFrameLayout extends FrameLayout {
    /**
     * Defaults to true; readAttributes overwrites it from index 0 of R.styleable.SquareLayout,
     * keeping true when no value is set.
     */
    private boolean squareEnabled = true;

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SquareFrameLayout(Context context) {
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SquareLayout);
        if (array != null) {
            try {
                squareEnabled = array.getBoolean(0, true);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Recycling in finally returns the TypedArray even if reading it fails.
                array.recycle();
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as both specs measures the height under the same constraint; for
        // example, an exact 300 px width gives a 300 px height.
        if (squareEnabled) {
            //让宽高相等 那就是宽大于或等于高得时候以宽为主 相反 则以高为主 这里我们让width为主
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            // When disabled each side uses its own spec, so the layout is measured normally.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


}
