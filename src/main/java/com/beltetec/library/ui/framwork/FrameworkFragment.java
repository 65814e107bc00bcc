/*
 * Maps the FrameworkCallbacks hooks onto fragment lifecycle callbacks: initData in onCreate with
 * the arguments bundle, initView and initViewListener in onViewCreated with the fragment's root
 * view, doBusiness in onActivityCreated, and uiDestroy before the base onDestroy. Clicks on views
 * that use this fragment as their listener go to onViewClick with the view's id.
 */
package com.beltetec.library.ui.framwork;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;

import com.beltetec.library.ui.fragment.BaseFragment;

/**
 * fragment framework
 */
public abstract class FrameworkFragment extends BaseFragment implements FrameworkCallbacks,
        View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v, v.getId());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData(getArguments());
    }

    /**
     * 初始化数据，在 onCreate()中
     *
     * @param args fragment from getArgument()
     * @return false if fragment init fail
     */
    public boolean initData(Bundle args) {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initViewListener(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        doBusiness();
    }

    @Override
    public void onDestroy() {
        uiDestroy();
        super.onDestroy();
    }

    protected void showMessageRes(@StringRes int res) {
        showMessage(getString(res));
    }

    protected void showMessage(String msg) {
        // The message reaches showToast only while isViewCreated() returns true; otherwise it is
        // silently dropped.
        if (isViewCreated()) {
            showToast(msg);
        }
    }

    protected abstract void showToast(String msg);

}
