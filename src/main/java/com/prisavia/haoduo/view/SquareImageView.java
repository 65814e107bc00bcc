/*
 * An ImageView that measures itself square from its width by default; the first attribute of
 * R.styleable.SquareLayout can switch it back to normal measuring.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prisavia.everyimage.R;

/**
 * @desc 等宽高
 */

public class SquareImageView extends ImageView {
    /**
     * Read from attributes; when false, onMeasure measures the view normally instead of square.
     */
    private boolean squareEnabled = true;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * This constructor passes null attrs, so no XML attribute can change squareEnabled.
     */
    public SquareImageView(Context context) {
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
                // Recycling in finally returns the TypedArray even when getBoolean throws.
                array.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让宽高相等 那就是宽大于或等于高得时候以宽为主 相反 则以高为主 这里我们让width为主
        if (squareEnabled) {
            // With an exact 200 px width spec, the height is measured against the same spec, so
            // the image ends up 200 × 200.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
