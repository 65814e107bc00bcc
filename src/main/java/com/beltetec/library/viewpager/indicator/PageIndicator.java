/*
 * Links a ViewPager to a container whose children act as tabs, with child index i standing for
 * page i. attachListener registers this object as the page-change listener and each child's click
 * listener, then marks the current page. Later page selections update the children's selected
 * state, and a child click moves the pager to its page when the adapter has one.
 */
package com.beltetec.library.viewpager.indicator;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * {@link ViewPager} indicator
 */

public class PageIndicator implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private ViewGroup container;

    /**
     * 点击切换页面时是否平滑滚动
     */
    private boolean clickEnabled = true;
    private OnIndicatorSelectListener listener;

    public PageIndicator(@NonNull ViewPager viewPager, @NonNull ViewGroup container) {
        this.viewPager = viewPager;
        this.container = container;
    }

    public void attach() {
        attachListener(null);
    }

    public void attachListener(OnIndicatorSelectListener listener) {
        if (viewPager == null || container == null) {
            return;
        }
        // Removing first keeps repeated attach calls from registering this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        this.listener = listener;
        setupChildren();
    }

    public void setupChildren() {
        // Children added after attach are not wired up until this is called again.
        int size = container.getChildCount();
        for (int i = 0; i < size; i++) {
            View item = container.getChildAt(i);
            item.setOnClickListener(this);
        }
        // Selection follows the pager's current item.
        updateSelection(viewPager.getCurrentItem());
    }

    public boolean isClickEnabled() {
        return clickEnabled;
    }

    /**
     * The child at position, if any, is selected and made unclickable; the rest are deselected and
     * clickable. The listener gets one callback per child, so with 3 children and position 1 it
     * receives unselected 0, selected 1, unselected 2.
     */
    public void updateSelection(int position) {
        int size = container.getChildCount();
        for (int index = 0; index < size; index++) {
            View view = container.getChildAt(index);
            if (index == position) {
                view.setSelected(true);
                view.setClickable(false);
                if (listener != null) {
                    listener.onItemSelected(view, index);
                }
            } else {
                view.setSelected(false);
                view.setClickable(true);
                if (listener != null) {
                    listener.onItemUnselected(view, index);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int position = container.indexOfChild(v);
        // Clicks on a child with no matching page, such as the fourth child when the adapter has
        // three pages, are ignored.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        // isClickEnabled supplies the smoothScroll flag of setCurrentItem.
        viewPager.setCurrentItem(position, isClickEnabled());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public interface OnIndicatorSelectListener {
        void onItemUnselected(View view, int position);

        void onItemSelected(View view, int position);
    }


}
