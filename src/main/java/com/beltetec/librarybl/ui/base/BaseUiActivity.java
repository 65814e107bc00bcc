/*
 * Base activity that leaves layout, view setup, listeners, business logic, teardown and click
 * handling abstract. It shows messages as short toasts and forwards pause and resume to
 * BaiduSdkHelper after the framework's own handling has run.
 */
package com.beltetec.librarybl.ui.base;

import android.view.View;
import android.widget.Toast;

import com.beltetec.library.ui.framwork.BaseFrameworkActivity;
import com.beltetec.librarybl.mvp.web.BaiduSdkHelper;

/**
 * 基类
 */

public abstract class BaseUiActivity extends BaseFrameworkActivity {
    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void initView(View viewContent);

    @Override
    public abstract void initViewListener(View viewContent);

    @Override
    public abstract void doBusiness();

    @Override
    public abstract void uiDestroy();

    @Override
    public abstract void onViewClick(View v, int id);

    @Override
    protected void showMessage(String msg) {
        // Uses the activity field from the framework base as the toast context.
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BaiduSdkHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaiduSdkHelper.onResume(this);
    }
}
