package com.beltetec.hddm.comic.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * A comic page: as wide as the list, and as high as its aspect ratio (height / width) asks, so the
 * page keeps its place before the image is loaded.
 */
public class ReadImageView extends AppCompatImageView {

    private float aspectRatio = 0;

    public ReadImageView(Context context) {
        super(context);
    }

    public ReadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0 && !Float.isInfinite(aspectRatio)) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width * aspectRatio));
        }
    }
}
