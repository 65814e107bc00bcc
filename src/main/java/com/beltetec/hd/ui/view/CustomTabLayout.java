/*
 * Extends TabLayout with custom tab views that switch between selected and unselected looks
 * through a callback, plus a static helper that resizes tabs to fit their text. A
 * TabSelectionListener lazily inflates a layout into each tab's custom view and forwards selection
 * changes to a TabStateCallback. setTabListener registers that listener on the layout, and
 * selectTab pushes a full refresh of every tab through it. adjustTabWidths runs after layout via
 * post and rewrites each tab view's width and margins.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class CustomTabLayout extends TabLayout {

    private TabSelectionListener tabListener;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 调整tablayout tab宽度
     *
     * @param margin  tab左右间隔
     * @param padding tab文字左右间隔
     */
    public static void adjustTabWidths(final TabLayout tabLayout, final int margin, final int padding) {
        // Posting defers the work until the tab views exist and have been laid out, so their text
        // widths can be read.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // tablayout反射修改
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        // Reads the private field "textView" by reflection; if the library
                        // renames it, the NoSuchFieldException below is printed and later tabs are
                        // left unchanged.
                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);
                        // tabview内文字
                        TextView textView = (TextView) mTextViewField.get(tabView);
                        // 设置tabview内间隔 ====0
                        tabView.setPadding(0, 0, 0, 0);
                        // 获取tabview中文字宽度
                        int width = textView.getWidth();
                        if (width == 0) {
                            // A text view not laid out yet reports width 0; measuring with spec 0
                            // (unspecified) gives its natural width instead.
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        // 设置tab宽度和左右间隔
                        LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: text 60 px wide with padding 12 gives a tab 84 px wide, with
                        // margin added on each side outside that width.
                        tabParams.width = width + 2 * padding;
                        tabParams.leftMargin = margin;
                        tabParams.rightMargin = margin;
                        tabView.setLayoutParams(tabParams);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Refreshes the custom views through the listener, calling onSelected for position and
     * onUnselected for every other tab; it does not change the TabLayout's own selection, and with
     * no listener set nothing happens.
     */
    public void selectTab(int position) {
        if (tabListener != null) {
            tabListener.updateTabs(this, position);
        }

    }

    public void setTabListener(TabSelectionListener tabListener, boolean indicatorShow) {
        // The previous listener is removed first so a replaced listener stops receiving selection
        // events.
        if (this.tabListener != null) {
            removeOnTabSelectedListener(this.tabListener);
        }
        this.tabListener = tabListener;
        if (this.tabListener != null) {
            // The indicator is made transparent only when indicatorShow is false; passing true
            // leaves the current indicator color as it is.
            if (!indicatorShow) {
                setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            }
            addOnTabSelectedListener(this.tabListener);
        }
    }

    /**
     * 为 自定义的Tab 绑定监听事件
     */
    public void setOnTabInitListener(TabSelectionListener tabListener) {
        // Always hides the selection indicator.
        setTabListener(tabListener, false);
    }

    // 对应tab状态修改
    public interface TabStateCallback {
        void onUnselected(TabLayout.Tab tab, View customView);

        void onSelected(TabLayout.Tab tab, View customView);
    }

    /**
     * 自定义Tab 监听器
     */
    public static class TabSelectionListener implements TabLayout.OnTabSelectedListener {

        private int layoutRes;
        private TabStateCallback callback;

        public TabSelectionListener(@LayoutRes int layoutRes, TabStateCallback callback) {
            this.layoutRes = layoutRes;
            this.callback = callback;
        }

        public View getTabView(TabLayout.Tab tab) {
            // The layout resource is inflated into a tab only the first time it is asked for, so
            // later calls reuse the same view and any state the callback put on it.
            View view = tab.getCustomView();
            if (view == null) {
                tab.setCustomView(layoutRes);
                view = tab.getCustomView();
            }
            return view;
        }


        /**
         * Needed for the initial look, because onTabSelected and onTabUnselected fire only when
         * the selection changes.
         */
        public void updateTabs(TabLayout tabLayout, int position) {
            if (callback == null) {
                return;
            }
            int len = tabLayout.getTabCount();
            for (int i = 0; i < len; i++) {
                Tab tab = tabLayout.getTabAt(i);
                View view = getTabView(tab);
                if (position == i) {
                    callback.onSelected(tab, view);
                } else {
                    callback.onUnselected(tab, view);
                }
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (callback == null) {
                return;
            }
            View view = getTabView(tab);
            callback.onSelected(tab, view);

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (callback == null) {
                return;
            }
            View view = getTabView(tab);
            callback.onUnselected(tab, view);
        }

        /**
         * Reselecting a tab leaves its custom view untouched.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }


}
