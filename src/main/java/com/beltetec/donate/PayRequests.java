/*
 * Builds Recharge requests to haoduo.php. The two order creators differ only in the action value,
 * "alipay" or "wechatpay". queryOrderStatus checks an order by its out_trade_no. The creators turn
 * the order value from hundredths into a float amount, always send the currency type, and add
 * param only for the card type. Non-2xx responses become NetworkException code 404.
 */
package com.beltetec.donate;

import com.beltetec.network.client.RetrofitClient;
import com.beltetec.network.error.NetworkException;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.haoduo.request.data.uidata.Balance;
import com.beltetec.haoduo.request.donate.data.DonateVerifyResult;
import com.beltetec.haoduo.request.donate.data.HdPayOrderData;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class PayRequests {

    public static HdPayOrderData createAlipayOrder(String userId, PayOrder order,String type, String param) throws IOException {

        // The value is divided by 100f, so for example 1990 becomes 19.9. As a float, some amounts
        // are not exactly representable.
        float total_fee = order.getValue() / 100f;
        Map<String, Object> parm = new HashMap<>();
        parm.put("m", "Recharge");
        parm.put("a", "alipay");
        parm.put("total_fee", total_fee);
        parm.put("subject", order.getSubject());
        parm.put("body", order.getBody());
        // type is dereferenced by equals below, so callers must pass a non-null type.
        parm.put("point_type", type);

        // param is sent only when the type matches the card currency code and param is non-null.
        // Otherwise the key is omitted.
        if(type.equals(Balance.CurrencyType.CARD.code) && param != null){
            parm.put("param", param);
        }

        Response<HdPayOrderData> dataHttpResponse = RetrofitClient.getRetrofitInstance().create(DonatePayApi.class)
                .createOrder(parm).execute();
        if (dataHttpResponse.isSuccessful()) {
            // A successful response can still carry a null body. The channel checks for this and
            // throws.
            return dataHttpResponse.body();
        } else {
            throw new NetworkException("", 404);
        }
    }


    public static HdPayOrderData createWechatOrder(String userId, PayOrder order,String type, String param) throws IOException {

        // The amount is computed the same way as for the alipay order, e.g. 250 becomes 2.5.
        float total_fee = order.getValue() / 100f;
        Map<String, Object> parm = new HashMap<>();
        parm.put("m", "Recharge");
        parm.put("a", "wechatpay");
        parm.put("total_fee", total_fee);
        parm.put("subject", order.getSubject());
        parm.put("body", order.getBody());
        parm.put("point_type", type);

        // The rule for including param is the same as in createAlipayOrder.
        if(type.equals(Balance.CurrencyType.CARD.code) && param != null){
            parm.put("param", param);
        }

        Response<HdPayOrderData> dataHttpResponse = RetrofitClient.getRetrofitInstance().create(DonatePayApi.class)
                .createOrder(parm).execute();
        if (dataHttpResponse.isSuccessful()) {
            return dataHttpResponse.body();
        } else {
            throw new NetworkException("", 404);
        }
    }



    public static boolean queryOrderStatus(String orderId)  throws IOException{

        Map<String, Object> parm = new HashMap<>();
        parm.put("m", "Recharge");
        parm.put("a", "status");
        parm.put("out_trade_no", orderId);

        Response<DonateVerifyResult> dataHttpResponse = RetrofitClient.getRetrofitInstance().create(DonatePayApi.class)
                .getDonateVerify(parm).execute();
        if (!dataHttpResponse.isSuccessful()){
            throw new NetworkException("", 404);
        }
        DonateVerifyResult data = dataHttpResponse.body();
        // A missing body counts as not paid, so verifyPayment keeps polling instead of failing.
        if(data == null)
            return false;
        // Only an exact, case-sensitive "success" counts as paid.
        return data.getStatus().equals("success");
    }



}
