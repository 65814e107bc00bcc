package com.beltetec.third;

import android.app.Activity;
import android.content.Intent;

import com.beltetec.third.channel.QqChannel;
import com.beltetec.third.listener.ThirdLoginListener;
import com.beltetec.third.listener.ThirdShareListener;

/**
 * Holds the listeners of the sign-in and share that are under way with another platform, so the
 * platform's callback screens can tell them the result.
 */
public class ThirdPartyManager {

    private static final ThirdPartyManager INSTANCE = new ThirdPartyManager();

    private static final ThirdLoginListener NO_LOGIN = new ThirdLoginListener() {
        @Override
        public void onSuccess(Object data, String thirdParty) {
        }

        @Override
        public void onError(int code, Object msg) {
        }

        @Override
        public void onCancel() {
        }
    };

    private static final ThirdShareListener NO_SHARE = new ThirdShareListener() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    };

    private ThirdLoginListener loginListener;
    private ThirdShareListener shareListener;

    public static ThirdPartyManager getInstance() {
        return INSTANCE;
    }

    public void login(QqChannel channel, Activity activity, ThirdLoginListener listener) {
        loginListener = listener;
        channel.login(activity, getLoginListener());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        QqChannel.onActivityResult(requestCode, resultCode, data);
    }

    public ThirdLoginListener getLoginListener() {
        return loginListener != null ? loginListener : NO_LOGIN;
    }

    public ThirdShareListener getShareListener() {
        return shareListener != null ? shareListener : NO_SHARE;
    }

    public void release() {
        loginListener = null;
        shareListener = null;
    }
}
