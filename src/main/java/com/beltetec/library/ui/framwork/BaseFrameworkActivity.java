/*
 * Drives an activity's setup through the FrameworkCallbacks hooks: window and theme hooks around
 * setContentView, then data, views, listeners and business logic, and routes clicks and teardown
 * back into the same hooks.
 */
package com.beltetec.library.ui.framwork;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.beltetec.library.ui.activity.BaseActivity;

/**
 * activity framework
 */
public abstract class BaseFrameworkActivity extends BaseActivity implements  FrameworkCallbacks,
        View.OnClickListener{

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(getLayoutRes());
        initTheme();

        // When initData returns false, the view and business hooks are skipped and the activity
        // finishes; otherwise initView and initViewListener receive null rather than a root view.
        if (initData(savedInstanceState)){
            initView(null);
            initViewListener(null);
            doBusiness();
        } else {
            finish();
        }

    }

    public boolean initData(Bundle savedInstanceState) {
        return true;
    }

    @Override
    protected void onDestroy() {
        uiDestroy();
        super.onDestroy();
    }

    /**
     * 设置主题activity/fragment
     *
     */
    protected void initTheme() {

    }

    protected void initWindow() {

    }


}
