/*
 * Each account request is put in a parameter map keyed by ParamKey and passed to OacgUaaManage
 * with a ResultListener. The listener turns success into UserCallBack.REQ_OK and an error into a
 * code from UserCallBackErrorCode. The code goes to the matching UaaHandler method. A failed
 * password or third-party login also sends a message string resource, and a successful login,
 * register or third-party login also reports onLoginStateChanged(true). The handler is read when a
 * result arrives, not when its request starts, so setHandler also changes where pending results
 * go.
 */
package com.beltetec.oacguaa.helper;

import com.beltetec.R;
import com.beltetec.oacguaa.callback.UserCallBack;
import com.beltetec.oacguaa.callback.UserCallBackErrorCode;
import com.beltetec.oacguaa.listener.OnSubResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.ParamKey;

import java.util.HashMap;
import java.util.Map;

/**
 * The account requests of a login screen over OacgUaaManage: each result goes to the handler as
 * 200 or the error code; a login or register that succeeds also reports the changed login state.
 */
public class UaaHelper {
    /**
     * May be null; every use checks for null first.
     */
    private UaaHandler handler;

    public UaaHelper(UaaHandler handler) {
        this.handler = handler;
    }

    public void setHandler(UaaHandler handler) {
        this.handler = handler;
    }

    /**
     * On a result the order is: error message (failures only), then onLoginResult, then the
     * login-state change (success only).
     */
    public void login(String account, String password, String channel) {
        Map<Integer, String> map = new HashMap<>();
        map.put(ParamKey.ACCOUNT, account);
        map.put(ParamKey.PASSWORD, password);
        map.put(ParamKey.ACCOUNT_CHANNEL, channel);
        OacgUaaManage.get().doRequest(ParamKey.TYPE_LOGIN, map, new ResultListener() {
            @Override
            void onResult(int code) {
                if (code != UserCallBack.REQ_OK) {
                    showLoginError(code);
                }
                if (handler != null) {
                    handler.onLoginResult(code);
                }
                notifyLoginState(code);
            }
        });
    }

    /**
     * Unlike login, a failure sends no message here, only the code to onRegisterResult.
     */
    public void register(String account, String verifyCode, String password, String channel) {
        Map<Integer, String> map = new HashMap<>();
        map.put(ParamKey.ACCOUNT, account);
        map.put(ParamKey.PASSWORD, password);
        map.put(ParamKey.ACCOUNT_CHANNEL, channel);
        map.put(ParamKey.VERIFY_CODE, verifyCode);
        OacgUaaManage.get().doRequest(ParamKey.TYPE_REGISTER, map, new ResultListener() {
            @Override
            void onResult(int code) {
                if (handler != null) {
                    handler.onRegisterResult(code);
                }
                notifyLoginState(code);
            }
        });
    }

    /**
     * Sends the phone through the phone channel; the result reaches no handler method.
     */
    public void sendVerifyCode(String phone) {
        Map<Integer, String> map = new HashMap<>();
        map.put(ParamKey.ACCOUNT, phone);
        map.put(ParamKey.ACCOUNT_CHANNEL, ParamKey.CHANNEL_PHONE);
        OacgUaaManage.get().doRequest(ParamKey.TYPE_VERIFY_CODE, map, new ResultListener() {
            @Override
            void onResult(int code) {
            }
        });
    }

    public void requestUserInfo() {
        // The null map means no parameters are sent; the result is reported as onAuthResult.
        OacgUaaManage.get().doRequest(ParamKey.TYPE_USER_INFO, null, new ResultListener() {
            @Override
            void onResult(int code) {
                if (handler != null) {
                    handler.onAuthResult(code);
                }
            }
        });
    }

    /**
     * Joins the two ids as "openId.appId" to form the account identifier sent with type "qq".
     */
    public void loginWithOpenId(String openId, String appId, String accessToken) {
        Map<Integer, String> map = new HashMap<>();
        // openId "abc" and appId "101" give the account "abc.101"; the access token goes in the
        // password slot.
        map.put(ParamKey.ACCOUNT, openId + "." + appId);
        map.put(ParamKey.PASSWORD, accessToken);
        map.put(ParamKey.ACCOUNT_CHANNEL, "qq");
        OacgUaaManage.get().doRequest(ParamKey.TYPE_LOGIN_THIRD, map, new ResultListener() {
            @Override
            void onResult(int code) {
                notifyThirdLoginResult(code);
                notifyLoginState(code);
            }
        });
    }

    /**
     * Same steps as a failed password login: message first, then the handler; also callable from
     * outside with any code.
     */
    public void notifyThirdLoginResult(int code) {
        if (code != UserCallBack.REQ_OK) {
            showLoginError(code);
        }
        if (handler != null) {
            handler.onThirdLoginResult(code);
        }
    }

    /**
     * A login or register that succeeded has stored the user's token: the user is now logged in.
     */
    private void notifyLoginState(int code) {
        // Only success is reported; a failed request never sends onLoginStateChanged(false).
        if (code == UserCallBack.REQ_OK && handler != null) {
            handler.onLoginStateChanged(true);
        }
    }

    private void showLoginError(int code) {
        if (handler == null) {
            return;
        }
        // NETWORK_DISCONNECT, ACCOUNT_NOT_EXISTS, and AUTHENTICATION_FAILED or INVALID_PASSWORD
        // each get their own message; any other code gets the general login-failure message.
        if (code == UserCallBack.NETWORK_DISCONNECT) {
            handler.onMessage(R.string.network_disconnected);
        } else if (code == UserCallBack.ACCOUNT_NOT_EXISTS) {
            handler.onMessage(R.string.user_account_no_exist);
        } else if (code == UserCallBack.AUTHENTICATION_FAILED || code == UserCallBack.INVALID_PASSWORD) {
            handler.onMessage(R.string.user_pwd_error);
        } else {
            handler.onMessage(R.string.user_login_fail);
        }
    }

    /**
     * An inner, not static, class, so each onResult body can reach the helper's handler field and
     * private methods.
     */
    private abstract class ResultListener implements OnSubResultListener {
        abstract void onResult(int code);

        @Override
        public void onSucceed(Map<Integer, String> map, Object data) {
            // The map and data from the SDK are dropped; only the fact of success is passed on.
            onResult(UserCallBack.REQ_OK);
        }

        @Override
        public void onError(Throwable e) {
            // The throwable is reduced to a code, so the handler gets no exception details.
            onResult(UserCallBackErrorCode.getErrCode(e));
        }
    }

    /**
     * Each int code is REQ_OK or an error code; onMessage receives a string resource id, not text.
     */
    public interface UaaHandler {
        void onMessage(int stringRes);

        void onLoginStateChanged(boolean isLogin);

        void onLoginResult(int code);

        void onRegisterResult(int code);

        void onAuthResult(int code);

        void onThirdLoginResult(int code);
    }

    /**
     * Ignores every event; callers override the ones they need.
     */
    public static class SimpleUaaHandler implements UaaHandler {
        @Override
        public void onMessage(int stringRes) {
        }

        @Override
        public void onLoginStateChanged(boolean isLogin) {
        }

        @Override
        public void onLoginResult(int code) {
        }

        @Override
        public void onRegisterResult(int code) {
        }

        @Override
        public void onAuthResult(int code) {
        }

        @Override
        public void onThirdLoginResult(int code) {
        }
    }
}
