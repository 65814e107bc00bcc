/*
 * Activity that registers with the Weibo share SDK, starts a login through LoginLauncher each time
 * it is created, and turns Weibo share responses into calls on the result listener held by
 * TaskManager. Every response path, and a failed login start, finishes the activity.
 */
package com.beltetec.third.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.beltetec.task.TaskManager;
import com.beltetec.third.auth.LoginLauncher;
import com.beltetec.third.exception.AuthException;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * 微博分享初始化
 */

public class WBShareActivity extends Activity implements IWeiboHandler.Response {
    public static final String USER_TYPE = "user_type";
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_SHARE = 2;
    /**
     * 微博分享接口实例
     */
    private IWeiboShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 初始化微博分享接口类
         */
        shareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        shareApi.registerApp();
        // A saved state means the activity was recreated, so the response in its intent is handled
        // before the login starts again.
        if (savedInstanceState != null) {
            shareApi.handleWeiboResponse(getIntent(), this);
        }
        startAuthorization();
    }

    private void startAuthorization() {
        try {
            LoginLauncher.with(this).start(this);
        } catch (AuthException e) {
            TaskManager.getInstance().getResultListener().onError(e.getErrorCode(), e.getMessage());
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike WXCallBackActivity, this does not store the new intent with setIntent, so
        // getIntent keeps returning the first one.
        shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        if (baseResponse == null) {
            finish();
            return;
        }
        switch (baseResponse.errCode) {
            case 0:
                TaskManager.getInstance().getResultListener().onFinish();
                break;
            // Code 1 is reported as -2 with no message, the same code WXCallBackActivity sends
            // when a share is cancelled.
            case 1:
                TaskManager.getInstance().getResultListener().onError(-2, null);
                break;
            default:
                TaskManager.getInstance().getResultListener().onError(baseResponse.errCode, baseResponse.errMsg);
                break;
        }
        finish();
    }

}
