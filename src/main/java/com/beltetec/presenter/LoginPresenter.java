/*
 * Performs third-party account login and records which channel was used. loginByAccount sends the
 * user name and channel. On the main thread it then either saves the channel to preferences and
 * reports success, or reports the error message. getLastLoginChannel reads the saved channel back.
 */
package com.beltetec.presenter;

import android.annotation.SuppressLint;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.cbentity.CbOacgLoginData;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends ViewPresenter<LoginView> implements LoginActions{

    //记录上次登录渠道
    public static void saveLastLoginChannel(String channelId) {
        // Written under the same key that getLastLoginChannel reads, so the two must change
        // together.
        AppContext.getInstance().getPreferences().putString("last_login_channel", channelId);
    }

    public static String getLastLoginChannel() {
        return AppContext.getInstance().getPreferences().getString("last_login_channel");
    }

    public LoginPresenter(LoginView view) {
        super(view);
    }

    @Override
    @SuppressLint("CheckResult")
    public void loginByAccount(String userName, String nickname, String tag, final String channel) {
        // The Disposable returned by subscribe is not kept, which is what the CheckResult
        // suppression covers; the callbacks check view for null instead.
        ApiRequests.login3rd(userName, channel)
                .share()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        data -> onLoginSuccess(channel,data),
                        error -> onLoginError(error));
    }

    @Override
    public void bindAccount(String userName, String nickname) {
    }


    private void onLoginSuccess(String channelId,CbOacgLoginData data) throws Exception {
        // The channel is stored before the view is told, so anything the view does on success
        // already sees it through getLastLoginChannel.
        saveLastLoginChannel(channelId);
        if(null!=view){
            view.loginSuccessful();
        }

    }

    private void onLoginError(Throwable error) throws Exception {
        error.printStackTrace();
        if(null!=view){
            // getMessage can be null, so the view receives null for exceptions created without a
            // message.
            view.loginError(error.getMessage());
        }
    }


}
