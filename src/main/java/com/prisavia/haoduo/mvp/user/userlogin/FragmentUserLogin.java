/*
 * Fragment form of the login screen: account and password login goes through LoginPresenter, and
 * each click is recorded with Baidu StatService. The QQ button starts authorization through
 * ThirdPartyManager. On success, fetchQqUserInfo uses the channel's Tencent session to load the QQ
 * profile and shows it as a message; the presenter is not called on this path. onActivityResult is
 * forwarded so the manager receives QQ's authorization result.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.prisavia.everyimage.R;
import com.prisavia.haoduo.data.ErrorMessages;
import com.prisavia.haoduo.ui.fragment.base.BaseFragment;
import com.beltetec.third.ThirdPartyManager;
import com.beltetec.third.listener.ThirdLoginListener;
import com.beltetec.third.channel.QqChannel;
import com.beltetec.third.data.QQAuthorizationData;
import com.beltetec.third.data.QQUserInfoData;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class FragmentUserLogin extends BaseFragment implements LoginContract.LoginView {

    private EditText accountInput, pwdInput;
    /**
     * Cached by getQqChannel so authorization and fetchQqUserInfo use the same channel instance.
     */
    private QqChannel qqChannel = null;
    private LoginContract.LoginPresenter presenter;
    /**
     * Only the "QQ" label is acted on; a success from any other platform is ignored silently.
     */
    private ThirdLoginListener thirdListener = new ThirdLoginListener() {
        @Override
        public void onSuccess(Object object, String thirdParty) {
            if(thirdParty.equals("QQ")){
                QQAuthorizationData qqData = (QQAuthorizationData)object;
                fetchQqUserInfo(qqData.getOpenid());
            }
        }

        @Override
        public void onError(int code, Object msg) {
            // The SDK's error code and message are not shown; every error gives the same text.
            showMsg("登录出错");
        }

        @Override
        public void onCancel() {
            showMsg("登录取消");
        }
    };

    @Override
    public void onViewClick(View v, int id) {
        switch (id){
            case R.id.ll_qq_login:
                loginByQq();
                break;
            case R.id.btn_login:
                submitLogin();
                break;
            case oacg.com.adlib.R.id.iv_back:
                // Back is delegated to the hosting activity, so the fragment leaves with it.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    protected void initView(View mainView) {
        accountInput = mainView.findViewById(R.id.et_login_account);
        pwdInput = mainView.findViewById(R.id.et_login_pwd);
    }

    @Override
    protected void initListener(View mainView) {
        // Uses the same layout and ids as ActivityUserLogin, so the back id comes from the ad
        // library's R class.
        mainView.findViewById(R.id.ll_qq_login).setOnClickListener(this);
        mainView.findViewById(R.id.btn_login).setOnClickListener(this);
        mainView.findViewById(oacg.com.adlib.R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        new LoginPresenterImpl(this);
    }

    @Override
    protected void onLazyInit() {

    }

    @Override
    protected void onMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_fragment_user_login;
    }

    private void submitLogin(){
        String account = accountInput.getText().toString().trim();
        String password = pwdInput.getText().toString().trim();
        // Validation runs first, so the analytics event is only recorded for attempts that
        // actually reach the presenter.
        if(checkAccount(account) && checkPassword(password)){
            StatService.onEvent(getActivity(), "normal_login_click", "账号登录");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call the QQ flow would not complete and thirdListener would not fire.
        ThirdPartyManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void loginByQq(){
        // The click is recorded before authorization starts, so it counts cancelled attempts as
        // well.
        StatService.onEvent(getActivity(), "qq_login_click", "QQ登录");
        ThirdPartyManager.getInstance().login(getQqChannel(), getActivity(), thirdListener);
    }

    public QqChannel getQqChannel() {
        if(qqChannel == null){
            // Uses the application context, so the cached channel does not depend on the hosting
            // activity's context.
            qqChannel = QqChannel.getInstance(getActivity().getApplicationContext());
        }
        return qqChannel;
    }

    @Override
    public void loginSuccessful() {
        dismissLoadingDialog();
        showMsg("登录成功");
        // After a successful login the hosting activity's back handling closes the screen.
        getActivity().onBackPressed();
    }

    @Override
    public void loginError(String msg) {
        dismissLoadingDialog();
        // Closes the dialog and maps the presenter's error text through ErrorMessages before
        // showing it.
        showMsg(ErrorMessages.getMessage(msg));
    }

    /**
     * Created lazily and cleared in onDestroy, so a later call builds a new presenter.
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
        // The presenter is released before super.onDestroy so its callbacks stop while the
        // fragment is still attached.
        if(presenter != null){
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }

    private void fetchQqUserInfo(String openId){
        Tencent tencent = getQqChannel().getTencent();
        // The profile is only requested when the channel has a Tencent object with a valid
        // session; otherwise nothing happens and no message appears.
        if(tencent != null && tencent.isSessionValid()){
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError uiError) {
                    showMsg("登录出错");
                }

                @Override
                public void onComplete(Object o) {
                    // parse can return null, in which case nothing is shown.
                    QQUserInfoData userInfoData = QQUserInfoData.parse(o);
                    if(userInfoData != null){
                        showMsg(userInfoData.toString());
                    }
                }

                @Override
                public void onCancel() {
                    showMsg("登录取消");
                }
            };
            // The request uses the QQ token from the current Tencent session, and the answer
            // arrives through the listener above.
            UserInfo mInfo = new UserInfo(getActivity(), tencent.getQQToken());
            mInfo.getUserInfo(listener);
        }
    }
}
