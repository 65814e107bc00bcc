package com.beltetec.library.ui.framwork;

import android.view.View;

/**
 * Hooks shared by activities and fragments; initView and initViewListener always run before
 * doBusiness in both.
 */
public interface FrameworkCallbacks {

    int getLayoutRes();

    void uiDestroy();

    /**
     * 设置view的事件处理
     * 推荐处理
     *
     * @param view    customView ,and {@link BaseFrameworkActivity} rootView
     * @param viewRes R.id.***
     */
    void onViewClick(View view, int viewRes);

    /**
     * 初始化相应的view
     * <p>
     * 在init完成之后再执行
     */
    void initView(View rootView);

    /**
     * 初始化view的的监听，如{@link View.OnClickListener}等
     */
    void initViewListener(View rootView);

    /**
     * 初始化相应的业务逻辑
     * <p>
     * 在init完成之后再执行
     */
    void doBusiness();
}
