/*
 * A FrameLayout whose measurement first passes through a RatioHelper built from the XML
 * attributes. The helper's two returned values replace the incoming specs before FrameLayout
 * measures its children.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.beltetec.lib.view.attr.RatioHelper;

/**
 * 描述: 可自定高宽比的layout
 */
public class RatioFrameLayout extends FrameLayout {
    public RatioFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHelper(context, attrs);
    }

    /**
     * Set in the three-argument constructor, which both other constructors chain to, so it exists
     * before any measure pass.
     */
    private RatioHelper helper;

    private void initHelper(Context context, AttributeSet attrs) {
        helper = new RatioHelper(context, attrs);
    }

    /**
     * 设置高宽比
     *
     * @param ratio
     */
    public boolean setRatio(float ratio) {
        // Only a change the helper accepts triggers a new layout, and its boolean result is passed
        // back to the caller.
        if (helper.setRatio(ratio)) {
            requestLayout();
            return true;
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] wh = helper.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(wh[0], wh[1]);
    }
}
