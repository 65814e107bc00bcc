/*
 * Receives WeChat SDK result callbacks: onCreate and onNewIntent pass the launching intent to the
 * SDK, which calls onResp. A successful login triggers an access-token request, and its parsed
 * reply or an error -4 goes to the TaskManager callback. Share results go to the TaskManager
 * result listener. The activity finishes right after dispatching, so the token request completes
 * and reports after the activity has closed.
 */
package com.beltetec.lib.wx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.beltetec.task.TaskManager;
import com.beltetec.task.http.HttpClientHelper;
import com.beltetec.task.http.ResponseCallback;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallBackActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;

  private void requestAccessToken(String code) {

    // Exchanges the login code for a token reply as a GET without headers, built from the
    // configured base URL, app id and app key.
    String url =
        WeChatConfig.getBaseUrl() + "sns/oauth2/access_token?appid=" + WeChatConfig.getAppId(
            getApplicationContext()) + "&secret=" + WeChatConfig.getAppKey(getApplicationContext())
            + "&code=" + code + "&grant_type=authorization_code";

    HttpClientHelper helper = new HttpClientHelper();

    helper.executeRequestWithoutHeaders(url, null, "get", new ResponseCallback() {

      @Override
      public void onSuccess(int code, String data) {
        WeiXinAuthorizationData authorization = WeiXinAuthorizationData.parse(data);
        // A reply that fails to parse or has no openid counts as a failed authorization. It is
        // reported with the same -4 code as a request error.
        if (authorization == null || TextUtils.isEmpty(authorization.getOpenId())) {
          TaskManager.getInstance().getCallback().onError(-4, "授权失败，未获取到授权信息");
        } else {
          TaskManager.getInstance().getCallback().onAuthorized(authorization, "微信");
        }
      }

      @Override
      public void onError(int code, String error) {
        TaskManager.getInstance().getCallback().onError(-4, "授权失败，未获取到授权信息");
      }
    });
  }

  private void handleShareResp(SendMessageToWX.Resp resp) {
    switch (resp.errCode) {
      // Only ERR_OK counts as finished. Cancel and every other code are passed on with the SDK's
      // own errCode and errStr.
      case BaseResp.ErrCode.ERR_OK:
        TaskManager.getInstance().getResultListener().onFinish();
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        TaskManager.getInstance().getResultListener().onError(resp.errCode, resp.errStr);
        break;
      default:
        TaskManager.getInstance().getResultListener().onError(resp.errCode, resp.errStr);
        break;
    }
  }

  public void checkLoginAuthorization(SendAuth.Resp resp) {
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_OK:
        //获取openid和token
        requestAccessToken(resp.code);
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        TaskManager.getInstance().getCallback().onError(resp.errCode, resp.errStr);
        break;
      default:
        TaskManager.getInstance().getCallback().onError(resp.errCode, resp.errStr);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    api = WXAPIFactory.createWXAPI(this, WeChatConfig.getAppId(getApplicationContext()), false);
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the newest intent before the SDK handles it.
    setIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {

  }

  @Override
  public void onResp(BaseResp resp) {
    if (resp instanceof SendAuth.Resp) {
      checkLoginAuthorization((SendAuth.Resp) resp);
    } else if (resp instanceof SendMessageToWX.Resp) {
      handleShareResp((SendMessageToWX.Resp) resp);
    }
    // Runs for every response, including types that neither branch handles.
    finish();
  }
}
