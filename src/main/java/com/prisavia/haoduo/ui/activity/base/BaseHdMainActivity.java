/*
 * Common base for the app's activities. The activity is its own click listener, and initBusiness
 * runs the app bootstrap. It also offers a lazily created image loader, a login check, a
 * package-name check, and one loading dialog shared by the show and dismiss methods.
 */
package com.prisavia.haoduo.ui.activity.base;

import android.view.View;

import com.prisavia.haoduo.imageload.GlideImageLoader;
import com.beltetec.hd.ui.activity.BaseMainActivity;
import com.beltetec.hddm.comic.dialog.LoadingDialogFragment;
import com.beltetec.library.ui.activity.ActivityStack;

import app.navigation.AppNavigator;
import app.intent.AppBootstrap;

public abstract class BaseHdMainActivity extends BaseMainActivity implements View.OnClickListener {


    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void initView(View v);

    @Override
    public abstract void initViewListener(View v);

    @Override
    public abstract void doBusiness();

    @Override
    public void initTheme() {

    }

    @Override
    public void initBusiness() {
        AppBootstrap.init(getApplicationContext());
    }

    private GlideImageLoader imageLoader;

    /**
     * 请求登录，检查是否登录,
     */
    protected boolean assertLogin() {
        return AppNavigator.checkLogin(this);
    }

    public GlideImageLoader getImageLoader() {
        if (imageLoader == null) {
            imageLoader = new GlideImageLoader(this);
        }
        return imageLoader;
    }

    @Override
    public void onLowMemory() {
        // 释放内存，
        getImageLoader();
        GlideImageLoader.resumeRequests(activity);
        super.onLowMemory();
    }

    protected boolean checkAppPackage() {
        // Continues only when the running package name equals this fixed value. Any other name
        // exits the app through the activity stack and returns false, so callers such as the
        // splash screen stop.
        if (getPackageName().equals("com.prisavia.everyimage")) {
            return true;
        } else {
            ActivityStack.getInstance().exitApp(activity);
            return false;
        }
    }


    /**
     * At most one dialog is tracked. Showing does nothing while the current dialog is still open,
     * and dismissing clears the field so the next show creates a new dialog.
     */
    private LoadingDialogFragment loadingDialog;
    protected void dismissLoading() {
        if (loadingDialog != null) {
            if (!loadingDialog.isDismissed()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    protected void showLoadingWithMessage(String message, boolean cancel) {
        if (loadingDialog != null && !loadingDialog.isDismissed()) {
            return;
        }
        loadingDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager(), message, cancel);
    }

    protected void showLoading(boolean cancel) {
        showLoadingWithMessage(null, cancel);
    }

}
