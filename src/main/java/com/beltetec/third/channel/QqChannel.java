package com.beltetec.third.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beltetec.third.data.QQAuthorizationData;
import com.beltetec.third.listener.ThirdLoginListener;
import com.beltetec.lib.qq.QQHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Sign-in through QQ: asks QQ for an authorization and hands it to the listener as
 * QQAuthorizationData under the name "QQ".
 */
public class QqChannel {

    private static QqChannel instance;

    private final Tencent tencent;

    private QqChannel(Context context) {
        tencent = Tencent.createInstance(QQHelper.getAppId(context), context);
    }

    public static synchronized QqChannel getInstance(Context context) {
        if (instance == null) {
            instance = new QqChannel(context.getApplicationContext());
        }
        return instance;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, null);
    }

    public Tencent getTencent() {
        return tencent;
    }

    public void login(Activity activity, final ThirdLoginListener listener) {
        tencent.login(activity, QQHelper.getScope(), new IUiListener() {
            @Override
            public void onComplete(Object response) {
                QQAuthorizationData data = QQAuthorizationData.fromJson(response);
                if (data == null) {
                    listener.onError(-4, "授权失败，未获取到授权信息");
                } else {
                    tencent.setOpenId(data.getOpenid());
                    tencent.setAccessToken(data.getAccessToken(), String.valueOf(data.getExpiresIn()));
                    listener.onSuccess(data, "QQ");
                }
            }

            @Override
            public void onError(UiError error) {
                listener.onError(error.errorCode, error.errorMessage);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}
