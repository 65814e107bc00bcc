/*
 * Adds QQ and WeChat login on top of BaseLoginActivity. loginByQq or loginByWeixin runs an
 * authorization task through TaskManager. The task's callback passes the authorization data,
 * tagged with its channel, to loginByThirdPart, which shows loading and hands it to the Uaa login
 * helper. The listener from getUaaHandler chains the next steps: onLoading binds the user,
 * onBindResult calls finishAfterDelay, and a login status other than 200 closes the loading
 * dialog. Subclasses supply the layout and the views.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.login.LoginHelper;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.lib.qq.QQShareProvider;
import com.beltetec.lib.wx.WXShareBase;
import com.beltetec.task.TaskManager;
import com.beltetec.task.callback.Callback;

/**
 * 登录的方法：
 * 1，qq
 * 2，微信
 */
public abstract class ActivityLogin extends BaseLoginActivity {

    /**
     * One callback is shared by both login tasks. On error it shows the data's text, or a fixed
     * failure message when the data is null.
     */
    private Callback loginListener = new Callback() {
        @Override
        public void onSuccess() {
            showMessageRes(R.string.login_hint_successful);
        }

        @Override
        public void onError(int code, Object data) {
            String message;
            if (data == null) {
                message = "登录失败";
            } else {
                message = data.toString();
            }
            showMessage(message);
        }

        @Override
        public void onAuthorized(Object data, String tag) {
            // The tag is the channel string that loginByThirdPart and its overrides switch on.
            loginByThirdPart(tag, data);
        }
    };

    protected void finishAfterDelay() {
        dismissLoading();
        // Dismisses loading first, then returns the result 300 ms later on the main thread.
        Handler loginHandler = new Handler(Looper.getMainLooper());
        loginHandler.postDelayed(() -> finishWithResult(), 300);
    }

    private void finishWithResult() {
        onBackPressedForResult();
    }

    /*登录*/
    protected void loginByQq() {
        TaskManager.getInstance().execute(QQShareProvider.create(activity), activity, loginListener);
    }

    /*微信登录*/
    protected void loginByWeixin() {
        TaskManager.getInstance().execute(WXShareBase.create(activity), activity, loginListener);
    }

    @Override
    public void doBusiness() {
        // Calls LoginUtil.logout when the screen starts, so each login begins from a signed-out
        // state.
        LoginUtil.logout();
    }

    @Override
    public LoginHelper.LoginListener getUaaHandler() {
        return new LoginHelper.NoOpLoginListener() {
            @Override
            public void onMessage(int status) {
                showMessageRes(status);
            }

            @Override
            public void onLoginResult(int status) {
                // Only a status other than 200 closes the dialog. On 200 the loading stays up
                // through the bind step until finishAfterDelay.
                if (status != 200) {
                    dismissLoading();
                }
            }

            @Override
            public void onBindResult(int status) {
                finishAfterDelay();
            }

            @Override
            public void onLoading(boolean fromBinding) {
                // Starts the bind step for every loading event, whatever fromBinding is.
                getUaaLoginHelper().bindUser();
            }
        };
    }

    public void loginByThirdPart(String channel, Object data) {
        showLoading(false);
        getUaaLoginHelper().loginWithThirdParty(activity, channel, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards each activity result to QQHelper, which handles QQ login results.
        QQHelper.onLoginResult(requestCode, resultCode, data);
    }

    @Override
    public void uiDestroy() {
        // Clears the TaskManager callback so a late task result does not reach this activity.
        TaskManager.getInstance().clearCallback();
    }

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void initViewListener(View view);

    @Override
    public abstract int getLayoutRes();

}
