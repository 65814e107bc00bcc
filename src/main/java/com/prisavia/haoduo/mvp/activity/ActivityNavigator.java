/*
 * Turns a tapped activity entry into navigation. Null entries are ignored, and entries that need
 * login stop unless AppNavigator.checkLogin passes. ui_type then picks a titled web page, a
 * full-screen web page, an intent action or a third-party web page, all from the same h5_url. Any
 * non-empty URL is then logged as a tracking event, even for ui_type values that match no case.
 */
package com.prisavia.haoduo.mvp.activity;

import android.content.Context;
import android.text.TextUtils;

import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.cbdata.CbActivityData;

import app.navigation.AppNavigator;

public class ActivityNavigator {


    public static void openActivity(Context context, CbActivityData data) {
        if (data == null) {
            return;
        }
        if (data.getNeed_login() == 1 && !AppNavigator.checkLogin(context)) {
            return;
        }
        // Types 1 to 3 do nothing when h5_url is empty, type 4 passes it on unchecked, and any
        // other value opens nothing.
        switch (data.getUi_type()) {
            case 1: {// 打开标题网页
                if (!TextUtils.isEmpty(data.getH5_url())) {
                    AppNavigator.openTitleWeb(context, data.getH5_url());
                }
                break;
            }
            case 2: {// /全屏网页
                if (!TextUtils.isEmpty(data.getH5_url())) {
                    AppNavigator.openBackFullWeb(context, data.getH5_url());
                }
                break;
            }
            case 3: {// /打开某个应用的页面
                if (!TextUtils.isEmpty(data.getH5_url())) {
                    AppNavigator.openIntentAction(context, data.getH5_url());
                }
                break;
            }
            case 4: {// 打开第三方网页
                AppNavigator.openThirdWeb(context, data.getH5_url());
            }


        }
        if (!TextUtils.isEmpty(data.getH5_url())) {
            EventTracker.onEvent(context, "event125",
                    data.getH5_url());
        }
    }
}
