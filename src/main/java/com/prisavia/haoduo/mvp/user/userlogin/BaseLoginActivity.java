/*
 * Base class for login screens. It lazily builds one UaaLoginHelper wired to the listener from
 * getUaaHandler and detaches that listener in uiDestroy. The nested helper handles third-party
 * login for QQ only and reports -1 for any other channel.
 */
package com.prisavia.haoduo.mvp.user.userlogin;

import android.content.Context;
import android.view.View;

import com.prisavia.haoduo.ui.activity.base.BaseRxHdMainActivity;
import com.beltetec.login.LoginHelper;
import com.beltetec.lib.qq.QQAuthorizationData;
import com.beltetec.lib.qq.QQHelper;

public abstract class BaseLoginActivity extends BaseRxHdMainActivity {
    private UaaLoginHelper uaaLoginHelper;

    /**
     * Returns null here; subclasses override this to receive the helper's login steps.
     */
    public LoginHelper.LoginListener getUaaHandler() {
        return null;
    }

    public UaaLoginHelper getUaaLoginHelper() {
        if (uaaLoginHelper == null) {
            // The listener is taken once, when the helper is created; later calls reuse the same
            // helper.
            uaaLoginHelper = new UaaLoginHelper(getUaaHandler());
        }
        return uaaLoginHelper;
    }

    @Override
    public void uiDestroy() {
        if (uaaLoginHelper != null) {
            // Clears the listener so late helper callbacks do not reach the activity. A later
            // getUaaLoginHelper call builds a new helper.
            uaaLoginHelper.setListener(null);
            uaaLoginHelper = null;
        }
    }


    @Override
    public abstract int getLayoutRes();

    @Override
    public abstract void initView(View view);

    @Override
    public abstract void initViewListener(View view);

    @Override
    public abstract void doBusiness();



    public static class UaaLoginHelper extends LoginHelper{

        public UaaLoginHelper(LoginHelper.LoginListener handler){
            super(handler);
        }

        public void loginWithThirdParty(final Context context, String channel, Object params){
            if (channel.equals("QQ")) {
                QQAuthorizationData data = (QQAuthorizationData)params;
                // The params must be QQAuthorizationData. Its open id and access token are sent
                // together with the app's QQ id.
                loginWithQq(data.getOpenId(), QQHelper.getAppId(context), data.getAccessToken());
            } else {
                // Any channel other than "QQ", such as a WeChat tag, is reported through
                // onLoginResult as status -1.
                onLoginResult(-1);
            }
        }
    }
}
