/*
 * Supplies WeChat settings as static values shared across the process. The app id, app key and
 * state are read from application meta-data through readMetaData on first use and cached in static
 * fields. The base URL and scope are fixed strings.
 */
package com.beltetec.lib.wx;

import android.content.Context;
import android.text.TextUtils;

import com.beltetec.task.launcher.AppMetaData;

/**
 * 微信配置
 *
 */
public class WeChatConfig extends AppMetaData {
    private static String appId = null;
    private static String appKey = "";
    private static String state = "";

    /**
     * 获取appId
     */
    public static String getAppId( Context context) {
        // appId starts as null and the other two as empty, and TextUtils.isEmpty treats both as
        // unset. A null or empty result is therefore read again on the next call rather than being
        // cached.
        if (TextUtils.isEmpty(appId)) {
            appId = readMetaData(context,"WX_APP_ID");
        }
        return appId;
    }

    /**
     * 获取app key
     */
    public static String getAppKey(Context context) {
        if (TextUtils.isEmpty(appKey)) {
            appKey = readMetaData(context,"WX_APP_KEY");
        }

        return appKey;
    }


    /**
     * 获取state
     */
    public static String getState(Context context) {
        if (TextUtils.isEmpty(state)) {
            state = readMetaData(context,"WX_STATE");
        }
        return state;
    }

    public static String getBaseUrl() {
        return "https://api.weixin.qq.com/";
    }
    /**
     * 作用域
     * */
    public static String getScope() {
        return "snsapi_userinfo";
    }

}
