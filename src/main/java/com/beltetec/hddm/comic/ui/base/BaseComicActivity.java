/*
 * Base activity for the comic screens. It answers login questions through LoginUtil and sends
 * users who are not logged in to the login screen. It keeps one lazily built image loader per
 * activity and at most one loading dialog at a time. initBusiness also initialises AppManager with
 * this activity after the parent's setup. The abstract redeclarations make each subclass supply
 * its layout, view binding, listeners and start-up work.
 */
package com.beltetec.hddm.comic.ui.base;

import android.view.View;

import com.beltetec.hd.ui.activity.BaseMainActivity;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.dialog.LoadingDialogFragment;
import com.beltetec.hddm.comic.image.ComicImageLoader;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import app.core.AppManager;
import com.beltetec.app.store.LoginUtil;

/**
 * 描述：带有登陆,加载框的activity基类
 */

public abstract class BaseComicActivity extends BaseMainActivity {

    /**
     * 获取当前用户id
     *
     * @return 用户id
     */
    public String getUid() {
        return LoginUtil.getUserId();
    }


    @Override
    public void initBusiness() {
        super.initBusiness();
        // Runs after the parent's initBusiness, so AppManager is set up with this activity once
        // the base business setup is done.
        AppManager.getInstance().init(activity);
    }

    /**
     * 获取当前用户信息
     *
     * @return 用户信息
     */
    public CbUserInfoData getUserInfo() {
        return LoginUtil.getUserInfoData2();

    }

    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void doBusiness();

    @Override
    public abstract void initView(View contentView);

    @Override
    public abstract void initViewListener(View contentView);

    /**
     * 判断当前用户是否登陆
     *
     * @return 是否登陆
     */
    @Override
    public boolean isLogin() {
        return LoginUtil.isLoggedIn();
    }

    /**
     * Returns true when logged in. Otherwise it shows a prompt, opens the login screen and returns
     * false, so a caller can stop the action it was about to take.
     */
    public boolean assertLogin() {
        if (isLogin()) {
            return true;
        } else {
            showMessageRes(R.string.please_login_first);
            Navigator.openLogin(activity, 11);
            return false;
        }

    }


    private ComicImageLoader comicImageLoader;
    /**
     * Created on the first call and reused for the rest of this activity's life.
     */
    protected ComicImageLoader getComicImageLoader() {
        if (comicImageLoader == null) {
            comicImageLoader = new ComicImageLoader(this);
        }
        return comicImageLoader;
    }


    /**
     * Holds the dialog that is currently shown. Null or dismissed means a new one may be created.
     */
    private LoadingDialogFragment loadingDialog;


    protected void showLoadingDialog(String msg, boolean canDismiss) {
        // A second call while a dialog is still up is ignored, message included:
        // showLoadingDialog("A") then showLoadingDialog("B") leaves "A" on screen.
        if(loadingDialog != null && !loadingDialog.isDismissed()){
            return;
        }
        loadingDialog = LoadingDialogFragment.newInstance(getSupportFragmentManager(), msg,canDismiss);
    }

    protected void showDefaultLoadingDialog(boolean canDismiss) {
        showLoadingDialog(null,canDismiss);
    }


    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isDismissed()) {
                loadingDialog.dismiss();
            }
            // Cleared even when the dialog was already dismissed, so the next show always builds a
            // fresh instance.
            loadingDialog = null;
        }
    }

}
