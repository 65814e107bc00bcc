/*
 * An ImageView whose measured size comes entirely from a RatioHelper built from the XML
 * attributes.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltetec.lib.view.attr.RatioHelper;

/**
 * 描述: 可指定高宽比的imageview
 */
public class RatioImageView extends ImageView {
    public RatioImageView(@NonNull Context context) {
        this(context, null);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs);
    }

    /**
     * Set in the three-argument constructor that every constructor reaches, so onMeasure can use
     * it without a null check.
     */
    private RatioHelper helper;

    private void initHelper(Context context, AttributeSet attrs) {
        helper = new RatioHelper(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] wh = helper.measure(widthMeasureSpec, heightMeasureSpec);
        // The helper's two values are taken directly as the final width and height, so ImageView's
        // own measuring does not run.
        setMeasuredDimension(wh[0],wh[1]);
    }
}
