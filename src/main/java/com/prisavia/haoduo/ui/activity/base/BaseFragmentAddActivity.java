/*
 * Base for screens that host a single fragment of type T in baseContainer, with a back button.
 * doBusiness reuses a fragment already in the container, as after the system recreates the
 * activity. Otherwise it adds the one from getFragment, which calls createFragment only while the
 * field is null.
 */
package com.prisavia.haoduo.ui.activity.base;

import android.support.v4.app.Fragment;
import android.view.View;

import com.prisavia.haoduo.R;

/**
 * 加载Fragment 的父类
 */

public abstract class BaseFragmentAddActivity<T extends Fragment> extends BaseHdMainActivity {
    protected T fragment;

    /**
     * 创建Fragment
     */
    protected abstract T createFragment();

    public T getFragment() {
        if (fragment == null) {
            fragment = createFragment();
        }
        return fragment;
    }

    @Override
    public void initViewListener(View v) {
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view, int i) {
        if (i == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    public abstract void initView(View v);

    @Override
    public void doBusiness() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        if (existing != null) {
            // Adopting the existing fragment keeps a second copy from being added on top of it
            // after recreation.
            fragment = (T) existing;
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.baseContainer, getFragment()).commitAllowingStateLoss();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_base_fragment_view;
    }



    @Override
    public void uiDestroy() {

    }
}
