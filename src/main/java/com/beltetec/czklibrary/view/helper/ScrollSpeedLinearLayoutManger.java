/*
 * A LinearLayoutManager whose smoothScrollToPosition runs a LinearSmoothScroller with a fixed time
 * per pixel, so programmatic smooth scrolls move at a set pace. Every constructor calls
 * initScrollSpeed to set the factor, and the scroller's calculateSpeedPerPixel divides that factor
 * by the screen density.
 */
package com.beltetec.czklibrary.view.helper;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * 修改滑动速度
 * LinearLayoutManager 
 */

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {

    /**控制滑动速度比例**/
    private float scrollSpeedFactor = 0.0f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        initScrollSpeed(context);
    }

    public ScrollSpeedLinearLayoutManger(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initScrollSpeed(context);
    }

    public ScrollSpeedLinearLayoutManger(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initScrollSpeed(context);
    }

    /**
     * The context is not used; the factor becomes 0.9 whichever constructor ran, and holds 0 only
     * before this call.
     */
    private void initScrollSpeed(Context context) {
        scrollSpeedFactor = 0.9F;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        // Delegating to the layout manager gives the scroller a direction that
                        // follows this manager's orientation and reverseLayout.
                        return  ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                    }
                    @Override
                    protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        // The result is milliseconds per pixel. At density 2.0 it is 0.9 / 2.0 =
                        // 0.45 ms, so 1000 pixels take about 450 ms. A larger factor slows the
                        // scroll.
                        return scrollSpeedFactor / displayMetrics.density;
                    }
                };
        // The target has to be set before startSmoothScroll, because the scroller reads it once it
        // starts.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

}
