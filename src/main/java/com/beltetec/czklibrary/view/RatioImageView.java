/*
 * Image view that derives one side from the other using an aspect ratio read from XML, where the
 * ratio means height divided by width. With an exact width, the height becomes width times the
 * ratio; with an exact height, the width becomes height divided by the ratio. A ratio of zero or
 * less falls back to normal ImageView measuring.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltetec.czklibrary.R;

public class RatioImageView extends ImageView {

    /**
     * readAttributes overwrites this unless reading throws. It becomes -1 when the attribute is
     * absent, which switches the ratio logic off.
     */
    private float aspectRatio = 1;


    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public RatioImageView(@NonNull Context context) {
        this(context, null);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // All three constructors chain into the three-argument one, so this runs for every
        // instance. The finally block recycles the TypedArray even if the read fails.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OacgAspectView);
        try {
            aspectRatio = array.getFloat(R.styleable.OacgAspectView_percent_aspect_ratio, -1f);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            array.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Get values of 'match_parent' or pixel(value)
        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            // Adding 0.5 before the int cast rounds to the nearest pixel. Example: width 300 with
            // ratio 0.75 gives 225.5, which truncates to 225.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSize * aspectRatio + 0.5f), MeasureSpec.EXACTLY);
        } else if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
            // Example: height 200 with ratio 0.75 gives 266.67, plus 0.5 is 267.17, which
            // truncates to 267.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSize / aspectRatio + 0.5f), MeasureSpec.EXACTLY);
        }

        // When both sides or neither side are EXACTLY, the incoming specs are passed on unchanged.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
