/*
 * Payment channel that creates orders through the Recharge "wechatpay" action and confirms them by
 * polling the order status. createPayData sends the order with the current user or guest id and
 * with the type and param from HdPayOrderInfoData. It stores the returned pay_info as the body and
 * out_trade_no as the order id. verifyPayment polls with that id.
 */
package com.beltetec.donate;

import com.beltetec.network.error.NetworkException;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayChannel;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.haoduo.request.donate.data.HdPayOrderData;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;

import java.io.IOException;

/**
 * 微信支付渠道
 *
 */
public class WechatChannel extends ServicePayChannel {

    @Override
    protected ServicePayData createPayData(PayOrder order) throws IOException {
        HdPayOrderData hdPayOrderData = PayRequests.createWechatOrder(LoginUtil.getUserIdOrGuest(),order,getType3(order),getParam3(order));
        // A 2xx response with no body is treated like a failed request.
        if(hdPayOrderData == null)
            throw new NetworkException("",404);
        ServicePayData data = new ServicePayData();
        data.setBody(hdPayOrderData.getPay_info());
        data.setOrderId(hdPayOrderData.getOut_trade_no());
        return data;
    }

    @Override
    public boolean verifyPayment(ServicePayData data) throws IOException {
        // There are five attempts, each after a 100 ms sleep. The first confirmed status returns
        // true, and running out of attempts throws. A query IOException propagates immediately and
        // skips the remaining attempts.
        for (int i = 5; i > 0; i--) {
            try {
                Thread.sleep(100);
                boolean b = PayRequests.queryOrderStatus(data.getOrderId());
                if (b) {
                    return b;
                }
            } catch (InterruptedException e) {
                // An interrupted sleep is reported as the same IOException used when attempts run
                // out.
                throw new IOException("query order error");
            }
        }
        throw new IOException("query order error");
    }


    /**
     * Orders that are not HdPayOrderInfoData, including null, give null, so no param is sent.
     */
    protected String getParam3(PayOrder order) {
        if (order != null && order instanceof HdPayOrderInfoData) {
            return ((HdPayOrderInfoData) order).getParam();
        }
        return null;
    }

    protected String getType3(PayOrder order) {
        if (order != null && order instanceof HdPayOrderInfoData) {
            return ((HdPayOrderInfoData) order).getType();
        }
        return null;
    }




}
