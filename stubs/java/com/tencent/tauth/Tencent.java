// Stand-in for the QQ SDK (com.tencent.tauth), which no registry serves. QQ is not on this
// device: sign-in and sharing are refused through the listener's onError, and no session is held.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

/**
 * Opens no QQ. Sign-in and every share call report onError with code -1 at once. isSessionValid
 * stays false even after setAccessToken, and onActivityResultData never calls the listener, unlike
 * the QQ SDK.
 */
public class Tencent {
    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isSessionValid() {
        return false;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        refuse(listener);
        return -1;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener);
    }

    private static void refuse(IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-1, "QQ is not available", null));
        }
    }
}
