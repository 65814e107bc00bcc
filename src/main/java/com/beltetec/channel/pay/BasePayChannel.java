/*
 * Pays an order through the Alipay SDK. pay starts a worker thread, and payWithAlipay builds the
 * order body with createPayData, hands it to PayTask.payV2 and maps the returned resultStatus onto
 * the PayCallback. Subclasses supply createPayData, and the verification step comes from
 * BasePayChannel2.
 */
package com.beltetec.channel.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.io.IOException;
import java.util.Map;

/** <p/> 支付宝支付 <p/>
 */
public class BasePayChannel extends BasePayChannel2 implements PayChannel {

    @Override
    protected ServicePayData createPayData(PayOrder order) throws IOException {
        throw new AbstractMethodError();
    }

    @Override
    public void pay(final Activity activity, final PayOrder order, final PayCallback callback) {
        // payV2 blocks until the Alipay flow ends, so the call runs on its own thread. Exceptions
        // from building or paying become onPayFail, delivered from this thread.
        new Thread(){
            @Override
            public void run() {
                try{
                    payWithAlipay(activity,order,callback);
                }catch (Exception e){
                    callback.onPayFail(order, e);
                }
            }
        }.start();
    }

    public void payWithAlipay(Activity activity, final PayOrder order, PayCallback callback) throws IOException {
        final ServicePayData data = createPayData(order);
        String payData = data.getBody();
        PayTask alipay = new PayTask(activity);
        Map<String, String> map = alipay.payV2(payData, true);

        String resultStatus = map.get("resultStatus");
        // 9000 counts as paid and 6001 as cancelled by the user. If verifyPayment returns false
        // after 9000, no callback fires at all.
        if(resultStatus != null && resultStatus.equals("9000")){
            if(verifyPayment(data)){
                callback.onPaySuccess(order, data);
            }
        }else if(resultStatus != null && resultStatus.equals("6001")){
            callback.onPayCancel(order);
        }else{
            String msg = map.get("msg");
            if(TextUtils.isEmpty(msg)){
                msg = "支付错误";
            }
            callback.onPayFail(order, new Throwable(msg));
        }
    }
}
