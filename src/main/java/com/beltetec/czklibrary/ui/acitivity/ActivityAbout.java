/*
 * Shows an about screen: the title is set from resources and the version line is built from a
 * format string filled with the app's version name. The back button is the only view that takes a
 * click.
 */
package com.beltetec.czklibrary.ui.acitivity;

import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.app.store.AppInfo;

/**
 * 关于
 */
public class ActivityAbout extends BaseMainActivity{

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_about;
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.tv_title)).setText(R.string.czk_about);
        ((TextView) findViewById(R.id.tv_version)).setText(String.format(getString(R.string.czk_about_version),AppInfo.getVersionName()));
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int viewId) {
        if (viewId == R.id.iv_back) {
            // BaseMainActivity's onBackPressed simply finishes the screen.
            onBackPressed();
        }
    }

    @Override
    protected void doBusiness() {

    }

    @Override
    protected void uiDestroy() {

    }
}
