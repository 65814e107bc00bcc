/*
 * Gives login screens a UaaLoginHelper, created on first use, that reports to the handler from
 * getUaaHandler and is unhooked in uiDestroy. The nested helper adds third-party login. For the
 * "QQ" channel it passes the open id, app id and access token to loginWithOpenId. Any other
 * channel is reported through notifyThirdLoginResult(-1).
 */
package com.beltetec.czklibrary.mvp.login;

import android.content.Context;
import android.util.Log;

import com.beltetec.czklibrary.ui.acitivity.base.BaseRxMainActivity;
import com.beltetec.lib.qq.QQAuthorizationData;
import com.beltetec.lib.qq.QQHelper;
import com.beltetec.oacguaa.helper.UaaHelper;

public abstract class BaseLoginActivity extends BaseRxMainActivity {
    private UaaLoginHelper uaaLoginHelper;

    @Override
    public void uiDestroy() {
        if (uaaLoginHelper != null) {
            // The handler is cleared before the helper is dropped; a later getUaaLoginHelper call
            // builds a new helper with a fresh handler.
            uaaLoginHelper.setHandler(null);
            uaaLoginHelper = null;
        }
    }

    public UaaLoginHelper getUaaLoginHelper() {
        if (uaaLoginHelper == null) {
            uaaLoginHelper = new UaaLoginHelper(getUaaHandler());
        }
        return uaaLoginHelper;
    }


    public UaaHelper.UaaHandler getUaaHandler() {
        // Subclasses override this to receive results; by default the helper gets a null handler.
        return null;
    }

    public static class UaaLoginHelper extends UaaHelper {

        public UaaLoginHelper(UaaHelper.UaaHandler loginHandler) {
            super(loginHandler);
        }

        public void loginThirdParty(Context context, String channelName, Object channelAuthData) {
            if (channelName.equals("QQ")) {
                // The cast expects the QQ task to deliver QQAuthorizationData.
                QQAuthorizationData qqData = (QQAuthorizationData) channelAuthData;
                Log.i("QQ登录", qqData.getOpenId());
                loginWithOpenId(qqData.getOpenId(), QQHelper.getAppId(context), qqData.getAccessToken());
            } else {
                notifyThirdLoginResult(-1);
            }
        }
    }
}
