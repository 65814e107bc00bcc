/*
 * Pays an order through the WeChat SDK. pay checks that the installed WeChat supports payment,
 * then createPayReq runs on a worker thread. It builds the order data, stores it in PayManager and
 * turns its JSON body into a PayReq, which sendReq hands to WeChat. The result comes back later
 * through BaseWXPayActivity, which verifies the stored data.
 */
package com.beltetec.channel.pay;

import android.app.Activity;

import com.beltetec.lib.wx.WeChatConfig;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 微信支付 <p/>
 */
public class ServicePayChannel extends BasePayChannel2 implements PayChannel {

    @Override
    protected ServicePayData createPayData(PayOrder order) throws IOException {
        throw new AbstractMethodError();
    }

    @Override
    public void pay(final Activity activity, final PayOrder order, final PayCallback callback) {
        String wxPayAppId = WeChatConfig.getAppId(activity);
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, wxPayAppId);
        api.registerApp(wxPayAppId);
        int wxSdkVersion = api.getWXAppSupportAPI();
        // If the reported API level is below the payment minimum, failure is reported at once on
        // the calling thread.
        if(wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT){
            new Thread(){
                @Override
                public void run() {
                    try{
                        api.sendReq(createPayReq(order));
                    }catch (Exception e) {
                        callback.onPayFail(order, e);
                    }
                }
            }.start();
        }else{
            callback.onPayFail(order, new Throwable("当前版本不支持微信支付"));
        }
    }

    public PayReq createPayReq(PayOrder order) throws IOException, JSONException{
        ServicePayData data = createPayData(order);
        // The data is stored before sendReq so the result activity can verify it.
        PayManager.getInstance().setData(data);
        JSONObject json = new JSONObject(data.getBody());
        PayReq payReq = new PayReq();
        // The body is expected to hold these lowercase keys. A missing key leaves its field as an
        // empty string.
        payReq.appId = json.optString("appid");
        payReq.partnerId = json.optString("partnerid");
        payReq.prepayId = json.optString("prepayid");
        payReq.nonceStr = json.optString("noncestr");
        payReq.timeStamp = json.optString("timestamp");
        payReq.packageValue = json.optString("package");
        payReq.sign = json.optString("sign");
        payReq.extData = "app data";
        return payReq;
    }
}
