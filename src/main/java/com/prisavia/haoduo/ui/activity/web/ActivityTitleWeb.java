/*
 * Adds a title bar to the back-only web screen. It uses its own layout, tints the status bar with
 * the theme color, and copies each title the page reports into tv_toast_title.
 */
package com.prisavia.haoduo.ui.activity.web;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.librarytheme.ThemeUtils;

/**
 * 用于显示一个web网页
 * 网页显示标题
 */
public class ActivityTitleWeb extends ActivityBackFullWeb {
    private TextView titleView;
    public ActivityTitleWeb() {

    }

    @Override
    public void initView(View view) {
        // 设置状态栏背景色
        ThemeUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, R.color.common_theme));
        super.initView(view);
        // Looked up after super.initView; onReceiveTitle depends on this view being set.
        this.titleView = (TextView) findViewById(R.id.tv_toast_title);
    }

    @Override
    public void onReceiveTitle(String title) {
        super.onReceiveTitle(title);
        titleView.setText(title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_activity_title_web;
    }

}
