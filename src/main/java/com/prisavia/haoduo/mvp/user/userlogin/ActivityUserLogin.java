/*
 * Login screen that offers account and password login through LoginPresenter and QQ login through
 * ThirdPartyManager. On the third-party path, a successful authorization reaches thirdListener,
 * loginByThirdPart stores the openid and platform in fields, and requestThirdLogin sends them
 * through OacgUaaSDK. The SDK callback posts a message to handler, so handleLoginResult runs on
 * the thread the handler was built on and then calls the presenter's loginThird with the stored
 * fields. The presenter answers through loginSuccessful or loginError. onDestroy sets the
 * destroyed flag and clears the handler, so a late result does nothing.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.utils.UserSession;
import com.prisavia.haoduo.data.ErrorMessages;
import com.prisavia.haoduo.ui.activity.base.BaseMainActivity;
import com.beltetec.oacguaa.listener.OnResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaSDK;
import com.beltetec.third.ThirdPartyManager;
import com.beltetec.third.listener.ThirdLoginListener;
import com.beltetec.third.channel.QqChannel;
import com.beltetec.third.data.QQAuthorizationData;
import com.beltetec.third.data.WeiXinAuthorizationData;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户登录页
 */
public class ActivityUserLogin extends BaseMainActivity implements LoginContract.LoginView {

    private EditText accountInput, pwdInput;
    private QqChannel qqChannel = null;
    private LoginContract.LoginPresenter presenter;
    /**
     * Set in onDestroy; handleLoginResult checks it so a result that arrives after destruction
     * neither calls the presenter nor touches the dialog.
     */
    private boolean destroyed;
    /**
     * Written by loginByThirdPart and read later by handleLoginResult, so they must be set before
     * requestThirdLogin is called.
     */
    private String thirdToken = "", thirdPlatform = "";

    /**
     * Receives the third-party SDK's outcome; a success is handed to loginByThirdPart along with
     * the platform label the SDK reports.
     */
    private ThirdLoginListener thirdListener = new ThirdLoginListener() {
        @Override
        public void onSuccess(Object object, String thirdParty) {
            loginByThirdPart(thirdParty, object);
        }

        @Override
        public void onError(int code, Object msg) {
            showMsg(msg.toString());
        }

        @Override
        public void onCancel() {
            showMsg("登录取消");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_user_login;
    }

    @Override
    protected boolean checkIntentData(Bundle intent) {
        return super.checkIntentData(intent);
    }

    @Override
    protected void initViews() {
        accountInput = findViewById(R.id.et_login_account);
        pwdInput = findViewById(R.id.et_login_pwd);
    }

    @Override
    protected void initData() {
        findViewById(R.id.ll_qq_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onViewClicked(View v, int id) {
        switch (id){
            case R.id.ll_qq_login:
                loginByThird();
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case oacg.com.adlib.R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void releaseResources() {
        // Releases the shared ThirdPartyManager singleton when this screen releases its resources.
        ThirdPartyManager.getInstance().release();
    }

    @Override
    protected void saveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to ThirdPartyManager so the QQ flow can finish its
        // authorization and call thirdListener.
        ThirdPartyManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void submitLogin(){
        String account = accountInput.getText().toString().trim();
        String password = pwdInput.getText().toString().trim();
        // The && short-circuits, so the password is not checked and only the account message is
        // shown when both fields are empty.
        if(checkAccount(account) && checkPassword(password)){
           login(account, password);
        }
    }

    public boolean checkAccount(String account){
        if(TextUtils.isEmpty(account)){
            showMsg("账号不能为空");
            return false;
        }
        return true;
    }

    public boolean checkPassword(String password){
        if(TextUtils.isEmpty(password)){
            showMsg("密码不能为空");
            return false;
        }
        return true;
    }

    public void login(String account, String password){
        // The dialog stays open until loginSuccessful or loginError closes it.
        showLoadingDialog(false);
        getPresenter().login(account, password);
    }

    public void loginByThird(){
        // Asks the manager to start QQ authorization with this activity; the outcome comes back
        // through thirdListener.
        ThirdPartyManager.getInstance().login(QqChannel.getInstance((Context)activity), activity, thirdListener);
    }

    public void loginByThirdPart(String thirdParty, Object object){
        // Only the labels "QQ" and "微信" are handled; any other label is ignored, and no dialog or
        // request follows.
        if(thirdParty.equals("QQ")){
            QQAuthorizationData qqData = (QQAuthorizationData)object;
            thirdToken = qqData.getOpenid();
            thirdPlatform = "qq";
            // The QQ access token is sent as a fixed prefix, a dot, then the token; the WeChat
            // token below is sent unchanged.
            String token = "YOUR_QQ_APP_ID." + qqData.getAccessToken();
            requestThirdLogin(thirdToken, token, "qq");
        }else if(thirdParty.equals("微信")){
            WeiXinAuthorizationData wi = (WeiXinAuthorizationData)object;
            thirdToken = wi.getOpenid();
            thirdPlatform = "weixin";
            // The stored platform is "weixin" while the request uses "wechat"; loginThird later
            // receives the stored value.
            requestThirdLogin(thirdToken, wi.getAccessToken(), "wechat");
        }
    }

    private void requestThirdLogin(String openId, String token, String platform){
        showLoadingDialog(false);

        // The SDK takes positional parameters keyed 1 to 3: openid, token and platform, in that
        // order.
        Map<Integer, String> params = new HashMap<>();
        params.put(1, openId);
        params.put(2, token);
        params.put(3, platform);

        OacgUaaSDK.getInstance().doRequest(34, params, new OnResultListener() {
            @Override
            public void onSucceed(Object result) {
                // 200 is used as the success code, which handleLoginResult compares against;
                // errors pass the SDK's error code in arg1.
                handler.sendMessage(handler.obtainMessage(1, 200, 0));
            }

            @Override
            public void onError(int errorCode) {
                handler.sendMessage(handler.obtainMessage(1, errorCode, 0));
            }
        });
    }

    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity, and
     * handleLoginResult runs on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    //arg1 为第三方授权结果码
                    handleLoginResult(msg.arg1);
                    break;
                case 4:
                    // Drops any queued messages with what 4 so at most one is handled.
                    removeMessages(4);
                    break;
            }
        }
    };

    private void handleLoginResult(int resultCode){
        if(destroyed){
            return;
        }
        if(resultCode == 200){
            // Only the SDK step has finished here, so the dialog stays open for the presenter's
            // loginThird, which ends in loginSuccessful or loginError.
            getPresenter().loginThird(thirdToken, UserSession.getDeviceId(), UserSession.getChannel(), thirdPlatform);
        }else {
            dismissLoadingDialog();
            // The SDK error codes map to messages: 24 is a network error, 4 is a missing account,
            // 5 or 8 is a wrong account or password, and any other code is a generic failure.
            if(resultCode == 24){
                //网络错误
                showMsg(R.string.czk_network_disconnected);
            }else if(resultCode == 4){
                //用户不存在
                showMsg(R.string.czk_user_account_no_exist);
            }else if(resultCode == 5 || resultCode == 8){
                //账号或密码错误
                showMsg(R.string.czk_user_account_error_or_pwd_error);
            }else {
                //登录失败
                showMsg(R.string.czk_user_login_fail);
            }
        }
    }

    /**
     * Lazily gets the QQ channel with the application context and caches it in qqChannel.
     */
    public QqChannel getQqChannel() {
        if(qqChannel == null){
            qqChannel = QqChannel.getInstance(getApplicationContext());
        }
        return qqChannel;
    }

    @Override
    public void loginSuccessful() {
        dismissLoadingDialog();
        showMsg("登录成功");
        onBackPressed();
    }

    @Override
    public void loginError(String msg) {
        dismissLoadingDialog();
        // The presenter's error text is passed through ErrorMessages.getMessage before it is
        // shown.
        showMsg(ErrorMessages.getMessage(msg));
    }

    /**
     * Created on first use; onDestroy releases it and clears the field.
     */
    public LoginContract.LoginPresenter getPresenter(){
        if(presenter == null){
            presenter = new LoginPresenterImpl(this);
        }
        return presenter;
    }

    @Override
    public void loadError(String msg) {
        showMsg(msg);
    }

    @Override
    public void onDestroy() {
        // The flag is set and the handler queue is cleared before the presenter is released, so no
        // queued result can reach a presenter that has been released.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if(presenter != null){
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }
}
