/*
 * Receives WeChat SDK callbacks and splits them by type. Share results go to the result listener
 * held by TaskManager, while login results go to its callback once the auth code has been traded
 * for tokens. The activity finishes as soon as a response is dispatched, so the token exchange
 * reports on its own when the HTTP reply arrives.
 */
package com.beltetec.third.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.beltetec.task.TaskManager;
import com.beltetec.third.net.HttpCallback;
import com.beltetec.third.net.HttpRequest;
import com.beltetec.third.data.WeiXinAuthorizationData;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallBackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that
        // started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Any other response type is ignored, but the activity still finishes.
        if (baseResp instanceof SendAuth.Resp) {
            checkLoginAuthorization((SendAuth.Resp) baseResp);
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            handleShareResponse((SendMessageToWX.Resp) baseResp);
        }
        finish();
    }

    private void handleShareResponse(SendMessageToWX.Resp response) {
        // A cancel becomes -2 with no message; any other failure passes on WeChat's own code and
        // text.
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                TaskManager.getInstance().getResultListener().onFinish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                TaskManager.getInstance().getResultListener().onError(-2, null);
                break;
            default:
                TaskManager.getInstance().getResultListener().onError(response.errCode, response.errStr);
                break;
        }
    }

    /**
     * Only ERR_OK goes on to the network. Every other outcome is reported at once: a cancel
     * through onSuccess, and the rest through onError with WeChat's code and text.
     */
    public void checkLoginAuthorization(SendAuth.Resp response) {
        if (response.errCode == BaseResp.ErrCode.ERR_OK) {

            requestAccessToken(response.code);
        } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            TaskManager.getInstance().getCallback().onSuccess();
        } else {
            TaskManager.getInstance().getCallback().onError(response.errCode, response.errStr);
        }
    }

    /**
     * Trades the one-time auth code for tokens with a GET to WeChat's OAuth endpoint.
     */
    private void requestAccessToken(String code) {
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
                "appid=YOUR_WX_APP_ID" +
                "&secret=YOUR_WX_APP_SECRET" +
                "&code=" + code +
                "&grant_type=authorization_code";

        // Results go to the login listener held by TaskManager, not to this activity, which
        // onResp finishes either way.
        new HttpRequest().execute(url, null, "get", new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                WeiXinAuthorizationData data = WeiXinAuthorizationData.fromJson(response);
                // A reply with an empty openid is rejected like one that fails to parse, so both
                // end in error -4 with the same message, as does an HTTP failure below.
                if (data == null || TextUtils.isEmpty(data.getOpenid())) {
                    TaskManager.getInstance().getCallback().onError(-4, "授权失败，未获取到授权信息");
                } else {
                    TaskManager.getInstance().getCallback().onAuthorized(data, "微信");
                }
            }

            @Override
            public void onFailure(int statusCode, String response) {
                TaskManager.getInstance().getCallback().onError(-4, "授权失败，未获取到授权信息");
            }
        });
    }

}
