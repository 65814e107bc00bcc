/*
 * Sends third-party login and user-info requests through the OacgUaaManage singleton and turns
 * their asynchronous outcomes into calls on one LoginListener. On either request, an error becomes
 * an int code through UserCallBackErrorCode and success becomes UserCallBack.REQ_OK. A login
 * failure is first mapped to a string resource for onMessage before the code is passed on. The
 * listener may be null or replaced through setListener, and every forwarding method checks it for
 * null before calling.
 */
package com.beltetec.login;

import com.beltetec.R;
import com.beltetec.oacguaa.callback.UserCallBack;
import com.beltetec.oacguaa.callback.UserCallBackErrorCode;
import com.beltetec.oacguaa.listener.OnSubResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.ParamKey;

import java.util.HashMap;
import java.util.Map;

public class LoginHelper {
    private LoginListener listener;

    public LoginHelper(LoginListener listener) {
        this.listener = listener;
    }

    public void setLoading(boolean isLoading) {
        if (listener != null) {
            listener.onLoading(isLoading);
        }
    }

    public void loginWithQq(String openId, String appId, String accessToken) {
        // The account is openId and appId joined by a dot, the access token is sent as the
        // password, and the channel is fixed to "qq".
        String tokenId = openId + "." + appId;
        login(tokenId, accessToken, "qq");
    }

    public void login(String openId, String token, String type) {
        Map<Integer, String> map = new HashMap<>();
        map.put(ParamKey.PASSWORD, token);
        map.put(ParamKey.ACCOUNT, openId);
        map.put(ParamKey.ACCOUNT_CHANNEL, type);
        // Request 34 is sent with the map keyed 1 = open id, 2 = token, 3 = login type.
        OacgUaaManage.get().doRequest(ParamKey.TYPE_LOGIN_THIRD, map, new OnSubResultListener() {
            @Override
            public void onError(Throwable e) {
                // Any failure is reduced to an int code here, so the success and error paths both
                // end in onLoginResult.
                onLoginResult(UserCallBackErrorCode.getErrCode(e));
            }

            @Override
            public void onSucceed(Map<Integer, String> map, Object o) {
                // The returned map and object are ignored; only the fact of success is reported.
                onLoginResult(UserCallBack.REQ_OK);
            }
        });
    }

    public void onLoginResult(int data) {
        if (data == UserCallBack.REQ_OK) {
            // Loading is switched off only on success; a failure code shows a message but makes no
            // onLoading call.
            setLoading(false);
        } else {
            if (data == UserCallBack.NETWORK_DISCONNECT) {
                showError(R.string.network_disconnected);
            } else if (data == UserCallBack.ACCOUNT_NOT_EXISTS) {
                showError(R.string.user_account_no_exist);
            } else if (data == UserCallBack.AUTHENTICATION_FAILED || data == UserCallBack.INVALID_PASSWORD) {
                showError(R.string.user_pwd_error);
            } else {
                // Any code not matched above, including codes not listed here, falls back to the
                // generic login failure message.
                showError(R.string.user_login_fail);
            }
        }

        // The raw code is passed on for both success and failure, after any message has already
        // been sent.
        if (listener != null) {
            listener.onLoginResult(data);
        }
    }

    public void handleBindResult(int code) {
        if (listener != null) {
            listener.onBindResult(code);
        }
    }

    public void bindUser() {
        // No parameters are sent. The outcome reaches the listener only through onBindResult, with
        // no loading or message calls.
        OacgUaaManage.get().doRequest(ParamKey.TYPE_USER_INFO, null, new OnSubResultListener() {
            @Override
            public void onError(Throwable e) {
                handleBindResult(UserCallBackErrorCode.getErrCode(e));
            }

            @Override
            public void onSucceed(Map<Integer, String> map, Object o) {
                handleBindResult(UserCallBack.REQ_OK);
            }
        });
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    public interface LoginListener {
        void onMessage(int stringRes);

        void onBindResult(int data);

        void onLoading(boolean isLoading);

        void onLoginResult(int data);
    }

    /**
     * Empty implementation for callers that need a non-null listener but ignore every event.
     */
    public static class NoOpLoginListener implements LoginListener {
        @Override
        public void onMessage(int stringRes) {
        }

        @Override
        public void onBindResult(int data) {
        }

        @Override
        public void onLoading(boolean isLoading) {
        }

        @Override
        public void onLoginResult(int data) {
        }
    }

    public void showError(int stringRes) {
        if (listener != null) {
            listener.onMessage(stringRes);
        }
    }
}
