/*
 * Base class for the library's screens. onCreate fixes the order: window setup, swipe-back,
 * content layout, theme registration and theme, swipe configuration, then initData. Only if
 * initData returns true do initViews, initListeners and doBusiness run; otherwise the screen
 * finishes. Subclasses register this activity as the click listener, and onClick hands each click
 * to onViewClick with the view id. The lifecycle overrides add status bar coloring and analytics
 * on resume and pause, call uiDestroy before teardown, and clear Glide's memory cache on low
 * memory. There are also a reused loading dialog, a lazily created image loader, login queries and
 * toast helpers.
 */
package com.beltetec.czklibrary.ui.acitivity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.image.AppImageLoader;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.util.AuthTokenUtil;
import com.beltetec.czklibrary.util.ThemeManager;
import com.beltetec.czklibrary.view.swipe.SwipeFrameLayout;
import com.beltetec.lib.util.ToastUtils;
import com.beltetec.library.error.LoadingFragment;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

/**
 * 活动界面基类  ，各Activity 继承后 在initViews进行布局
 */
public abstract class BaseMainActivity extends BaseSwipeBackActivity implements View.OnClickListener {

    /**
     * Lets subclasses pass the activity as a context from inside anonymous classes, as the splash
     * and navigator calls do.
     */
    protected BaseMainActivity mActivity = this;
    private AppImageLoader imageLoader;
    private LoadingFragment loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindow must run before setContentView, because Android requires requestWindowFeature
        // to be called before any content is added.
        initWindow();
        initSwipeBack();
        setContentView(getLayoutRes());
        ThemeManager.getInstance().register(this);

        initTheme();
        getSwipeBackLayout().setSwipeMode(49);
        getSwipeBackLayout().setEdgeTrackingEnabled(SwipeFrameLayout.EDGE_LEFT);

        // When initData returns false, none of the init hooks run, yet onDestroy still calls
        // uiDestroy, so a subclass's uiDestroy must cope with views that were never bound.
        if (initData(savedInstanceState)) {
            initViews();
            initListeners();
            doBusiness();
        } else {
            finish();
        }
    }

    @CallSuper
    public void initTheme() {
        // This is the librarytheme ThemeManager, distinct from the imported one; the theme is
        // reloaded only when that manager reports no saved colors.
        if (!com.beltetec.librarytheme.ThemeManager.getInstance().isColorsSaved()) {
            ThemeManager.getInstance().loadTheme();
        }
    }

    /**
     * Holds the last color applied. Because it starts at -1, the first updateStatusColor applies
     * any theme color other than -1.
     */
    private int statusColor = -1;

    /**
     * Called on every resume; the color is reapplied only when the theme color has changed, for
     * example after the theme was switched on another screen.
     */
    protected void updateStatusColor() {
        int color = ThemeManager.getInstance().getThemeColor();
        if (statusColor != color) {
            statusColor = color;
            applyStatusColor(color);
        }
    }

    protected void applyStatusColor(int color) {
        StatusBarUtil.setColor(mActivity, color, 0);

        // The status bar and the title bar are given the same color; layouts without a title bar
        // get only the status bar color.
        View view = getTitleBar();
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }


    /**
     * Returns null when the layout has no fl_bg_title view, in which case applyStatusColor skips
     * the title bar.
     */
    protected View getTitleBar() {
        return findViewById(R.id.fl_bg_title);
    }


    /**
     * 获取layoutId
     */
    protected abstract int getLayoutRes();

    /**
     * 获取传递的数据,返回false时界面会finish
     */
    protected boolean initData(@Nullable Bundle data) {
        return true;
    }

    /**
     * 初始化ui
     */
    protected abstract void initViews();

    /**
     * 初始化事件
     */
    protected abstract void initListeners();

    /**
     * 执行业务
     */
    protected abstract void doBusiness();

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        onViewClick(view, view.getId());
    }

    protected void onViewClick(View view, int viewId) {

    }


    /**
     * ui销毁时调用
     */
    protected abstract void uiDestroy();

    //#######################end 自动调用############################################

    protected void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, so the color is updated before the superclass's resume work.
        updateStatusColor();
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // uiDestroy runs before the superclass teardown, while the views are still attached.
        uiDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    /**
     * 保存 Activity 数据
     */
    protected void saveState(Bundle outState) {

    }

    @Override
    public void onLowMemory() {
        Glide.get(this).clearMemory();
        super.onLowMemory();
    }

    /**
     * 点击返回键 
     */
    @Override
    public void onBackPressed() {
        // Finishes directly, bypassing the superclass back handling; onBackPressedForResult below
        // uses the superclass version instead.
        finish();
    }

    /**
     * 点击返回键时需要返回结果数据
     */
    public void onBackPressedForResult( ) {
        super.onBackPressed();
    }

    protected void showLoading(boolean canCanceled) {
        // After hideLoading clears the field, a new dialog is created; the existing fragment is
        // shown again only when showLoading is called twice without hideLoading in between.
        if (loadingDialog == null) {
            loadingDialog = LoadingFragment.showDialog(getSupportFragmentManager(), null, canCanceled);
        } else {
            loadingDialog.show(getSupportFragmentManager(), "OacgLoadingFragment");
        }
    }

    /**
     * 加载失败: 收起加载中的提示
     */
    protected void showLoadFailed() {
        hideLoading();
    }

    /**
     * 界面的根视图, 弹窗依它定位
     */
    protected View getRootView() {
        return getWindow().getDecorView();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Nulled so the next showLoading builds a fresh dialog instead of reshowing a
            // dismissed one.
            loadingDialog = null;
        }
    }

    /**
     * 用户是否已经登录
    */
    public boolean isUserLogin() {
        return AuthTokenUtil.isLogin();
    }

    /**
     * 获取登录後的用户数据
     */
    public CbUserInfoData getUserInfo() {
        return AuthTokenUtil.getUserInfo();
    }

    public String getLoginUserId() {
        return AuthTokenUtil.getUserId();
    }

    /**
     * 判断是否登录
     */
    public boolean assertLogin() {
        return ActivityNavigator.checkLogin(mActivity);
    }

    /**
     * 获取图片加载类
     */
    public AppImageLoader getImageLoader() {
        // Created on first use and then reused for the life of this activity.
        if (imageLoader == null) {
            imageLoader = new AppImageLoader(this);
        }
        return imageLoader;
    }

    @Override
    protected void showMessage(String message) {
        // Overrides the superclass message hook so that showToast(String) and any other callers of
        // showMessage display a toast.
        ToastUtils.show(mActivity, message);
    }

    protected void showToast(String message) {
        showMessage(message);
    }

    protected void showToast(int messageRes) {
        showMessageRes(messageRes);
    }

}
