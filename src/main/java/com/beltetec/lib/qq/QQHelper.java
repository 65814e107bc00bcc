/*
 * Static helpers for the QQ SDK: the app id looked up under QQ_APP_ID, an installed-app check, the
 * login scope, the JSON keys that QQAuthorizationData.parse reads, and forwarding of activity
 * results to Tencent.onActivityResultData.
 */
package com.beltetec.lib.qq;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.beltetec.task.launcher.AppMetaData;
import com.tencent.tauth.Tencent;

public class QQHelper extends AppMetaData {
    private static String appId;

    public static String getAppId(Context context) {
        // The id is cached only once a non-empty value is found, so an empty lookup is retried on
        // the next call.
        if (TextUtils.isEmpty(appId)) {
            appId = AppMetaData.getMetaData(context, "QQ_APP_ID");
        }
        return appId;
    }

    public static boolean isQQInstalled(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq");
    }

    /**
     * @return 授权范围，只请求用户的基础信息
     */
    public static String getScope() {
        return "get_simple_userinfo";
    }

    // 授权数据
    public static final String RET = "ret";
    public static final String PAY_TOKEN = "pay_token";
    public static final String PF = "pf";
    public static final String QUERY_AUTHORITY_COST = "query_authority_cost";
    public static final String OPEN_ID = "openid";
    public static final String EXPIRES_IN = "expires_in";
    public static final String MSG = "msg";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String LOGIN_COST = "login_cost";

    public static void onLoginResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is forwarded and any other result is ignored here; the listener
        // passed on ignores all of its callbacks.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new NoOpUiListener());
        }
    }

    public static void onShareResult(int requestCode, int resultCode, Intent data) {
        // Forwards results the same way, but for two share request codes.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new NoOpUiListener());
        }
    }

}
