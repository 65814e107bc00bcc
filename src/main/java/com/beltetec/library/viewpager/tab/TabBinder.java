/*
 * Keeps a ViewPager and a row of tab views in step by position: child i of the container gets a
 * click listener that switches the pager to page i, and the binder listens for page selection to
 * mark the matching child as selected. select() is the one place that moves the selection: it
 * unselects and reports the old tab before it selects and reports the new one. current holds the
 * selected position, or -1 when there is none.
 */
package com.beltetec.library.viewpager.tab;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * Binds the children of a tab container to the pages of a pager: a tap on tab i shows page i,
 * and the tab of the shown page is the selected one.
 */
public class TabBinder implements ViewPager.OnPageChangeListener {

    public interface OnTabChangeListener {
        void onTabSelected(View view, int position);

        void onTabUnselected(View view, int position);
    }

    private final ViewPager viewPager;
    private final ViewGroup tabContainer;
    private OnTabChangeListener listener;
    private int current = -1;

    public TabBinder(ViewPager viewPager, ViewGroup tabContainer) {
        this.viewPager = viewPager;
        this.tabContainer = tabContainer;
        bind();
    }

    /**
     * Can be called again after tabs are added; removing the page listener first keeps it from
     * being registered twice.
     */
    public TabBinder bind() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            final int position = i;
            tabContainer.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        select(viewPager.getCurrentItem());
        return this;
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
        // Resetting current to -1 makes select() act again on the same tab, so a newly set
        // listener hears onTabSelected for it at once, with no onTabUnselected. Example: current 2
        // becomes -1, then select(2) sets it back to 2 and calls onTabSelected(tab 2, 2).
        int selected = current;
        current = -1;
        select(selected);
    }

    private void select(int position) {
        // Positions without a tab are ignored: with 3 tabs, page 5 keeps the old tab selected.
        if (position == current || position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        if (current >= 0 && current < tabContainer.getChildCount()) {
            View old = tabContainer.getChildAt(current);
            old.setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(old, current);
            }
        }
        current = position;
        View tab = tabContainer.getChildAt(position);
        tab.setSelected(true);
        if (listener != null) {
            listener.onTabSelected(tab, position);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
