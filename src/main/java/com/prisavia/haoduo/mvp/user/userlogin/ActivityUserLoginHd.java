/*
 * Signs a user in either with an account and password, handed to UserLoginPresenter, or through QQ
 * or WeChat authorization from AuthManager. A third-party success is first sent to OacgUaaManage
 * as request 34 with the open id, a token string and a platform name. That SDK's callbacks are
 * relayed through a Handler, and only a code of 200 goes on to the presenter's thirdLogin. The
 * presenter answers through loginSuccessful or loginError. openId and loginType are kept between
 * the two stages, and the destroyed flag stops queued results from reaching a finished screen.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.prisavia.everyimage.R;
import com.prisavia.haoduo.ui.activity.base.BaseHdMainActivity;
import com.beltetec.auth.AuthManager;
import com.beltetec.auth.listener.AuthListener;
import com.beltetec.haoduo.request.data.ErrorMessageHelper;
import com.beltetec.haoduo.request.presenter.UserLoginContract;
import com.beltetec.haoduo.request.presenter.UserLoginPresenter;
import com.beltetec.haoduo.request.util.AppInfo;
import com.beltetec.lib.qq.QQAuthorizationData;
import com.beltetec.lib.qq.QQChannel;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.lib.wx.WeiXinAuthorizationData;
import com.beltetec.oacguaa.callback.UserCallBackErrorCode;
import com.beltetec.oacguaa.listener.OnSubResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import java.util.HashMap;
import java.util.Map;

public class ActivityUserLoginHd extends BaseHdMainActivity implements UserLoginContract.LoginView {

    private EditText accountEdit;
    private EditText passwordEdit;
    private UserLoginContract.LoginPresenter presenter;
    /**
     * Set in onDestroy and checked by handleLoginResult, so a result handled after destruction is
     * dropped.
     */
    private boolean destroyed;
    private QQChannel qqChannel;
    /**
     * Stored during authorization because thirdLogin needs them only after the SDK request
     * returns; both stay empty until a third-party sign-in succeeds.
     */
    private String openId = "";
    private String loginType = "";
    /**
     * On success, passes the platform label and its authorization object to loginByThirdPart. On
     * error, it toasts the data's string form, and on cancellation it toasts a fixed message.
     */
    private AuthListener loginListener = new AuthListener(){
        @Override
        public void onSuccess(Object data, String type) {
            loginByThirdPart(type,data);

        }

        @Override
        public void onError(int error, Object data) {
            showToast(data.toString());
        }

        @Override
        public void onCancel() {
            showToast("登录取消");
        }
    };

    @Override
    public boolean initData(Bundle savedInstanceState) {
        return super.initData(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the QQ helper can finish an authorization that comes back as an activity
        // result.
        QQHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView(View view) {
        accountEdit = (EditText) findViewById(R.id.et_login_account);

        passwordEdit = (EditText) findViewById(R.id.et_login_pwd);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.ll_qq_login).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(com.beltetec.hd.base.R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v, int id) {
        switch (id){
            case com.beltetec.hd.base.R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.ll_qq_login:
                loginByThird();
                break;
        }
    }

    private void attemptLogin() {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        // checkAccount runs first and short-circuits, so an empty account shows only its own
        // toast. Both values are trimmed, so input made only of spaces counts as empty.
        if (checkAccount(account) && checkPassword(password)) {
            login(account, password);
        }
    }

    @Override
    public void initTheme() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.new_fragment_user_login;
    }

    @Override
    protected void onRestoreData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
    }

    public boolean checkAccount(String account){
        if (TextUtils.isEmpty(account)) {
            showToast("账号不能为空");
            return false;
        }
        return true;
    }
    public boolean checkPassword(String password){
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return false;
        }
        return true;
    }


    public void login(String account, String password) {
        // The loading view stays up until loginSuccessful or loginError hides it.
        showLoading(false);
        getPresenter().login(account, password);
    }

    @Override
    public void uiDestroy() {
        AuthManager.getInstance().release();
    }


    public void loginByThird() {
        // Starts QQ authorization with loginListener as the callback.
        AuthManager.getInstance().login(QQChannel.get((Context) activity),activity,loginListener);
    }

    public void loginByThirdPart(String loginType,Object data){
        // The platform label decides the cast: "QQ" expects QQAuthorizationData and "微信" expects
        // WeiXinAuthorizationData, while any other label does nothing. loginType keeps one name
        // for thirdLogin, and a separate platform name goes to the SDK request.
        if(loginType.equals("QQ")){
            QQAuthorizationData qqAuthorizationData = (QQAuthorizationData) data;
            openId = qqAuthorizationData.getOpenId();
            this.loginType = "qq";
            // The token argument is the QQ app id, a dot and the access token; for example, app id
            // A and token T give "A.T".
            requestThirdLogin(openId,QQHelper.getAppId(activity)+"."+qqAuthorizationData.getAccessToken(),"qq");

        }else if(loginType.equals("微信")){
            WeiXinAuthorizationData weiXinAuthorizationData = (WeiXinAuthorizationData) data;
            openId = weiXinAuthorizationData.getOpenId();
            this.loginType = "weixin";
            requestThirdLogin(openId,weiXinAuthorizationData.getAccessToken(),"wechat");
        }
    }

    private void requestThirdLogin(String openId,String nickname,String loginType){
        showLoading(false);
        // Request fields are keyed by position: 1 is the open id, 2 the token string and 3 the
        // platform name.
        Map<Integer, String> clientInfo = new HashMap<>();
        clientInfo.put(1, openId);
        clientInfo.put(2, nickname);
        clientInfo.put(3, loginType);
        OacgUaaManage.get().doRequest(34,clientInfo, new OnSubResultListener() {

            @Override
            public void onSucceed(Map<Integer, String> info, Object data) {
                // Both callbacks post what-value 1 with the code in arg1, so the result is handled
                // on the handler's thread; success is reported as 200.
                handler.sendMessage(handler.obtainMessage(1,
                        200, 0));
            }

            @Override
            public void onError(Throwable e) {
                handler.sendMessage(handler.obtainMessage(1,
                        UserCallBackErrorCode.getErrCode(e), 0));
            }

        });
    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    handleLoginResult(msg.arg1);
                    break;
                // A what-value 4 message only clears other pending messages of that same kind.
                case 4:
                    handler.removeMessages(4);
                    break;
                default:
                    break;
            }
        };
    };

    private void handleLoginResult(int code) {
        if (destroyed) {
            return;
        }
        if (code == 200) {

            // Second stage: the stored openId and loginType, plus the device id and channel, go to
            // the presenter, whose answer arrives in loginSuccessful or loginError.
            getPresenter().thirdLogin(openId, AppInfo.getDeviceId(), AppInfo.getChannel(), loginType);

        } else {
            // Any non-200 code ends the flow here, so loading is hidden before a code-specific
            // toast, and codes not listed get the general failure message.
            hideLoading();
            if (code == 24) {
                showToastRes(com.beltetec.hd.base.R.string.czk_network_disconnected);
            } else if (code == 4) {
                showToastRes(com.beltetec.hd.base.R.string.czk_user_account_no_exist);
            } else if (code == 5
                    || code == 8) {
                showToastRes(com.beltetec.hd.base.R.string.czk_user_account_error_or_pwd_error);
            } else {
                showToastRes(com.beltetec.hd.base.R.string.czk_user_login_fail);
            }
        }
    }

    public QQChannel getQqChannel(){
        // Created once from the application context and reused on later calls.
        if (qqChannel == null) {
            qqChannel = QQChannel.get(getApplicationContext());
        }
        return qqChannel;
    }

    @Override
    public void loginSuccessful() {
        hideLoading();
        showToast("登录成功");
        onBackPressed();
    }

    @Override
    public void loginError(String err) {
        hideLoading();
        // Error strings pass through ErrorMessageHelper before they are shown.
        showToast(ErrorMessageHelper.getMessage(err));
    }

    public UserLoginContract.LoginPresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserLoginPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public void loadError(String err) {
        showToast(err);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // requestWindowFeature has to run before the content view is set, so these window calls
        // belong in initWindow ahead of layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        // The flag is set and the queue cleared before the presenter is destroyed, so no pending
        // login result can reach thirdLogin afterwards.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        super.onDestroy();
    }
}
