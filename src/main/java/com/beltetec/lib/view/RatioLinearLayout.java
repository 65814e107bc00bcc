/*
 * A LinearLayout that hands its incoming measure specs to a RatioHelper from the XML attributes,
 * then lets LinearLayout measure with the returned pair, index 0 as width and index 1 as height.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.beltetec.lib.view.attr.RatioHelper;

/**
 * 描述: 可自定高宽比的layout
 */
public class RatioLinearLayout extends LinearLayout {
    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs);
    }

    /**
     * Created through the constructor chain, before the first measure pass.
     */
    private RatioHelper helper;

    private void initHelper(Context context, AttributeSet attrs) {
        helper = new RatioHelper(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] wh = helper.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(wh[0], wh[1]);
    }

}
