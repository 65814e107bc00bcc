/*
 * A scroll container that reports each scroll change together with the height of the first view
 * inside its content container, treated as a header. onLayout refreshes that height after each
 * layout pass. onScrollChanged passes it, with the new and old offsets, to a single optional
 * listener.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头部滑动
 */

public class HeaderScrollView extends NestedScrollView {


    /**
     * Starts at 1 and keeps its last value when the content is not a ViewGroup or has no children.
     */
    private int headerHeight = 1;
    private HeaderScrollListener scrollListener;

    public HeaderScrollView(Context context) {
        super(context);
    }

    public HeaderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 布局后记录内容布局中第一个子 View 的高度作为头部高度
     * @param changed 布局是否改变
     * @param left 距离左边距离
     * @param top  距离头部距离
     * @param right 距离右边距离
     * @param bottom 距离底部距离
     */

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,  left, top, right, bottom);
        //获取 ScrollView下面的第一个 view
        if(getChildCount() > 0){
            View child = getChildAt(0);
            if(child != null && child instanceof ViewGroup){
                ViewGroup viewGroup = (ViewGroup)child;
                if(viewGroup.getChildCount() > 0){
                    View firstChild = viewGroup.getChildAt(0);
                    // Read after super.onLayout, so the height comes from this pass.
                    headerHeight = firstChild.getHeight();
                }

            }
        }

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onScroll(l,t,oldl,oldt,headerHeight);
        }
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnScrollerListener(HeaderScrollListener listener){
        this.scrollListener = listener;
    }

    public interface HeaderScrollListener{
        void onScroll( int scrollX, int scrollY, int oldScrollX, int oldScrollY,int headerHeight);
    }

}
