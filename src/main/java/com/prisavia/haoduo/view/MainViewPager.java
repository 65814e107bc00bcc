/*
 * A ViewPager whose swiping can be switched off with setClose(true) and back on with
 * setClose(false).
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {
    private boolean closed = false;//是否关闭滑动

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClose(boolean closed) {
        this.closed = closed;
    }

    /**
     * 判断是否关闭滑动效果
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isClosed()) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When closed, returning false here leaves events to the page's children. onTouchEvent
        // then returns false as well, so the pager never swipes while its children still receive
        // touches.
        if (isClosed()) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
