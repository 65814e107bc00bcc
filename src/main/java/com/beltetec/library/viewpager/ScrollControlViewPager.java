/*
 * A ViewPager whose swiping can be switched off: while scrollEnabled is false, both touch
 * callbacks return false without running the ViewPager logic, so drags neither intercept children
 * nor turn pages.
 */
package com.beltetec.library.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 取消滑动功能的viewpager
 */

public class ScrollControlViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The short-circuit keeps super from seeing any event while disabled; setCurrentItem is
        // not overridden and still changes pages.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScrollEnable(boolean scrollEnable) {
        this.scrollEnabled = scrollEnable;
    }

}
