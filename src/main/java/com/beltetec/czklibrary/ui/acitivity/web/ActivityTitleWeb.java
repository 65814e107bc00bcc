/*
 * Adds a title bar above the full-screen page, and its text follows each page title the controller
 * reports.
 */
package com.beltetec.czklibrary.ui.acitivity.web;

import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;

public class ActivityTitleWeb extends ActivityFullWeb {
    private TextView titleView;
    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_title_web;
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            // The back icon closes the activity at once, while the hardware back key first steps
            // back through page history.
            finish();
        } else {
            super.onViewClick(v, id);
        }
    }

    @Override
    public void onReceiveTitle(String title) {
        super.onReceiveTitle(title);
        titleView.setText(title);
    }
}
