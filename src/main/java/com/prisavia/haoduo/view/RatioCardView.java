/*
 * A CardView whose measure specs pass through a RatioHelper built from the same XML attributes
 * before CardView measures itself.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.beltetec.lib.view.attr.RatioHelper;

/**
 * 描述：支持宽高比例的CardView
 */

public class RatioCardView extends CardView {
    private RatioHelper ratioHelper;

    public RatioCardView(@NonNull Context context) {
        // Delegates with null attributes, so the helper is built without any XML values.
        this(context, null);
    }

    public RatioCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initRatio(context, attrs);
    }

    public RatioCardView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRatio(context, attrs);
    }

    private void initRatio(Context context, AttributeSet attrs) {
        ratioHelper = new RatioHelper(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper returns a two-element array: index 0 is the width spec and index 1 is the
        // height spec.
        int[] sizes = ratioHelper.measure(widthMeasureSpec, heightMeasureSpec);
        // CardView's own onMeasure takes the ratio helper's specs, so the children are measured
        // against them.
        super.onMeasure(sizes[0], sizes[1]);
    }

}
