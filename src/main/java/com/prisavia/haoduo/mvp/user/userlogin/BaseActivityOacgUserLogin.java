/*
 * Runs the complete login flow. Device (tourist), QQ and WeChat credentials go to the Uaa login
 * helper through loginWithUaa. When the helper's bind step finishes, the overridden
 * finishAfterDelay has LoginPresenter log in by account, using the openId and accountType stored
 * earlier. On loginSuccessful the app link config is loaded, and success or failure both lead to
 * doOriginOption. doOriginOption opens the invite page, asks about push, registers push, or falls
 * back to the parent's delayed finish. loginType is kept across recreation through saveExtraState
 * and initData.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import app.ui.dialog2.LoadingDialog;
import app.dialog.confirm.ConfirmDialogFragment;
import app.navigation.AppNavigator;
import app.intent.SettingsFlags;
import app.intent.TextFormatter;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.base.HDApplication;
import com.beltetec.login.CodecUtil;
import com.beltetec.base.utils.base.AndroidIdUtils;
import com.beltetec.app.cache.NetworkHint;
import com.beltetec.presenter.LoginActions;
import com.beltetec.presenter.LoginPresenter;
import com.beltetec.presenter.LoginView;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.config.CbAppLinkConfig;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.lib.qq.QQAuthorizationData;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.lib.wx.WeiXinAuthorizationData;
import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.task.TaskManager;

import io.reactivex.disposables.Disposable;

public abstract class BaseActivityOacgUserLogin extends ActivityLogin implements LoginView {
    /**
     * Built lazily by getPresenter and destroyed in onDestroy.
     */
    private LoginActions presenter;

    /**
     * Read from saved state or the intent, defaulting to -1. doOriginOption checks it for 131.
     */
    private int loginType = -1;// 登录之后想跳转的页面，131 表示邀请好友

    /**
     * openId and accountType are set by loginByAndroid or loginByThirdPart, then read in
     * finishAfterDelay, so they must be set before the bind step completes.
     */
    private String openId = "";
    private String accountType = "";
    private LoadingDialog progressDialog;
    private Disposable appLinkConfigDisposable;


    @Override
    public UserState getUserData() {
        return LoginUtil.getUserData();
    }

    @Override
    public CbUserInfoData getOacgUserData() {
        return LoginUtil.getUserInfoData2();
    }

    @Override
    public boolean isLogin() {
        return LoginUtil.isLoggedIn();
    }

    public LoginActions getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void saveExtraState(Bundle outState) {
        outState.putInt("ACTIVITY_LOGIN_TYPE", loginType);
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Saved state takes priority over the intent, so the value written by saveExtraState
            // is used after recreation.
            loginType = savedInstanceState.getInt("ACTIVITY_LOGIN_TYPE", -1);
        } else {
            loginType = getIntent().getIntExtra("ACTIVITY_LOGIN_TYPE", -1);
        }
        return super.initData(savedInstanceState);
    }

    @Override
    public void initTheme() {
        super.initTheme();
    }

    @Override
    public void onBackPressed() {
        onBackPressedForResult();
    }

    @Override
    public void onDestroy() {
        // The config request is disposed first, so its callbacks cannot run doOriginOption on a
        // destroyed activity.
        if (appLinkConfigDisposable != null) {
            appLinkConfigDisposable.dispose();
            appLinkConfigDisposable = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroy();
    }

    public boolean hasBoundQqOrWx() {
        // Non-tourist accounts always return true. A tourist returns true only when the binder
        // data shows QQ or WeChat bound, and false when that data is null.
        boolean isTourist = OacgUaaManage.get().getFirstCenter().getCbUserTokenData().getAccount_type().equals("tourist");
        // 试客用户才需要绑定qq或微信
        if (isTourist) {
            CbBinderData binderData = OacgUaaManage.get().getFirstCenter().getBinderData();
            return binderData != null && (binderData.isQq() || binderData.isWechat());
        }
        return true;
    }


    /**
     * 登录 错误
     * @param msg 错误信息
     */
    @Override
    public void loginError(String msg) {
        dismissLoading();
        // The message goes through NetworkHint.hintIfOffline before being shown.
        showMessage(NetworkHint.hintIfOffline(msg));
    }

    @Override
    public void loginSuccessful() {
        // Success does not finish the screen here; the next step waits for the app link config.
        fetchAppLinkConfig();
    }

    @Override
    public void loadError(String msg) {
        showMessage(msg);
    }

    private void fetchAppLinkConfig() {
        // The subscription is kept so onDestroy can dispose of it.
        appLinkConfigDisposable = AppConfigRepository.loadAppLinkConfig()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                appLinkConfig -> {
                    handleAppLinkConfig(appLinkConfig);
                }, error -> {
                    // A config failure takes the same path as success, so the flow never stalls on
                    // the config.
                    handleConfigError(error);
                });
    }

    private void handleAppLinkConfig(CbAppLinkConfig cbAppLinkConfig) throws Exception {
        doOriginOption();
    }

    private void handleConfigError(Throwable error) throws Exception {
        doOriginOption();
    }

    @Override
    protected void finishAfterDelay() {
        // Overrides the parent: after binding, this starts the account login instead of finishing.
        // The parent's delayed finish is reached through super.finishAfterDelay in doOriginOption.
        getPresenter().loginByAccount(openId, LoginUtil.getUserId(), LoginUtil.getToken2(), accountType);
    }

    public void doOriginOption() {
        // 登陆然后邀请好友
        if (loginType == 131){
            dismissLoading();
            AppNavigator.openWebIfLoggedIn(activity, ConfigCache.getInstance().getLinkConfig().getInvite().getPlan_a().getInside());
            finish();
        } else if (SettingsFlags.isPushEnabledPro()) {
            dismissLoading();
            ConfirmDialogFragment.showDialog(getSupportFragmentManager(),
                    getString(R.string.bind_push_confirm), "不开启", "开启",
                    new ConfirmDialogFragment.ConfirmCallback() {
                        @Override
                        public void onConfirm(DialogFragment dialog) {
                            SettingsFlags.setPushEnabled(true);
                            SettingsFlags.setPushEnabledPro(false);
                            HDApplication.registerXg(getApplicationContext(), false);
                            dialog.dismiss();

                            // Calls the parent's delayed finish on purpose; this class's override
                            // would start the account login again.
                            BaseActivityOacgUserLogin.super.finishAfterDelay();
                        }

                        @Override
                        public void onCancel(DialogFragment dialog) {
                            SettingsFlags.setPushEnabled(false);
                            SettingsFlags.setPushEnabledPro(false);
                            dialog.dismiss();

                            BaseActivityOacgUserLogin.super.finishAfterDelay();
                        }
                    });
        } else if (SettingsFlags.isPushEnabled()) {
            // When push is already enabled, it is registered without asking.
            HDApplication.registerXg(getApplicationContext(), false);
            super.finishAfterDelay();
        } else {
            super.finishAfterDelay();
        }

    }

    public void loginByAndroid() {
        openId = AndroidIdUtils.getAndroidId(activity);
        // The token is CodecUtil.md5 of today's formatted date, a fixed salt and the device id,
        // uppercased, so it changes from day to day.
        String token = CodecUtil.md5(TextFormatter.today() + "TOURIST_LOGIN_SALT" + openId).toUpperCase();
        accountType = "tourist";
        loginWithUaa(openId, token, "tourist");
    }

    public void loginByThird() {
        loginByQq();
    }


    /*第三方登录*/
    @Override
    public void loginByThirdPart(String channel, Object data) {
        // With no authorization data there is nothing to log in with, so the call returns.
        if (data == null) {
            return;
        }

        // The channel must equal the tag sent by the authorization callback. Any other channel
        // does nothing.
        if (channel.equals("QQ")) {
            QQAuthorizationData authData = (QQAuthorizationData) data;
            openId = authData.getOpenId();
            accountType = "qq";
            // The QQ token joins the app id and the access token with a dot, for example app id A
            // and token T give "A.T".
            String token = QQHelper.getAppId(activity) + "." + authData.getAccessToken();
            loginWithUaa(authData.getOpenId(), token, "qq");
        } else if (channel.equals("微信")) {
            WeiXinAuthorizationData authData = (WeiXinAuthorizationData) data;
            openId = authData.getOpenId();
            // accountType stores "weixin", the value the login screen compares the last channel
            // against, while the helper receives the token type "wechat".
            accountType = "weixin";
            loginWithUaa(authData.getOpenId(), authData.getAccessToken(), "wechat");
        }
    }

    public boolean checkAccount(String account) {
        // An empty account shows a hint and returns false, so callers stop before logging in.
        if (TextUtils.isEmpty(account)) {
            showMessageRes(R.string.login_input_username_hint);
            return false;
        }
        return true;
    }

    public boolean checkPassword(String password) {
        // An empty password shows a hint and returns false.
        if (TextUtils.isEmpty(password)) {
            showMessageRes(R.string.login_hint_empty_password);
            return false;
        }
        return true;
    }


    /*进行登录，自己的登录*/
    public void login(String account, String password) {
        showLoading(false);

        // Account and password login goes through the presenter's bindAccount, not the Uaa helper.
        getPresenter().bindAccount(account, password);
    }


    @Override
    protected void dismissLoading() {
        // Dropping the reference lets the next showLoading build a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void showLoading(boolean cancel) {
        // Reuses a live dialog, so repeated calls during one login do not stack dialogs.
        if (progressDialog == null || progressDialog.isDestroyed()) {
            progressDialog = LoadingDialog.newInstance(getSupportFragmentManager(), cancel);
        }
    }


    private void loginWithUaa(String openId, String token, String tokenType) {
        showLoading(false);
        getUaaLoginHelper().login(openId, token, tokenType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QQHelper.onLoginResult(requestCode, resultCode, data);
    }

    @Override
    public void uiDestroy() {
        // Resets TaskManager before the parent clears its callback.
        TaskManager.getInstance().reset();
        super.uiDestroy();
    }

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void initViewListener(View view);

    @Override
    protected void updateThemeColor() {
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public abstract int getLayoutRes();

}
