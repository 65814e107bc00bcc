/*
 * A ViewPager whose touch input is remapped so a vertical drag is handled as a horizontal one:
 * each event is copied, and its coordinates are swapped and rescaled before they reach the stock
 * intercept and touch logic.
 */
package com.beltetec.library.viewpager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可响应触屏事件的竖直滑动ViewPager
 */
@Deprecated
public class EventVerticalViewPager extends ViewPager {
    public EventVerticalViewPager(@NonNull Context context) {
        super(context);
    }

    public EventVerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        //转变ViewPager坐标系
        float width = getWidth();
        float height = getHeight();

        // Each axis is scaled by the ratio of the view's sides; in a 400x800 view, a touch at
        // (100, 600) becomes (300, 200).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    /**
     * 事件分发
     *
     * @param ev MotionEvent
     * @return 是否需要拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled;
        // A copy is obtained so the caller's event keeps its original coordinates.
        MotionEvent swappedEv = swapXY(MotionEvent.obtain(ev));

        handled = super.onInterceptTouchEvent(swappedEv);

        return handled;
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // process event
        MotionEvent swappedEv = swapXY(MotionEvent.obtain(ev));

        return super.onTouchEvent(swappedEv);
    }
}
