/*
 * Payment channel that creates an order through the Recharge "alipay" action and then confirms it
 * by polling the order status. createPayData sends the order together with the current user or
 * guest id and with the type and param taken from HdPayOrderInfoData orders. It wraps the returned
 * pay_info and out_trade_no in ServicePayData, and verifyPayment polls with that order id.
 */
package com.beltetec.donate;

import com.beltetec.network.error.NetworkException;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.channel.pay.BasePayChannel;
import com.beltetec.channel.pay.PayOrder;
import com.beltetec.channel.pay.ServicePayData;
import com.beltetec.haoduo.request.donate.data.HdPayOrderData;
import com.beltetec.haoduo.request.donate.data.HdPayOrderInfoData;

import java.io.IOException;

/**
 * 支付宝渠道
 */
public class AlipayChannel extends BasePayChannel {


    @Override
    protected ServicePayData createPayData(PayOrder order) throws IOException {
        HdPayOrderData hdPayOrderData = PayRequests.createAlipayOrder(LoginUtil.getUserIdOrGuest(), order, getType2(order), getParam2(order));
        // A successful response with no body counts as a network failure too.
        if (hdPayOrderData == null)
            throw new NetworkException("", 404);
        ServicePayData data = new ServicePayData();
        data.setBody(hdPayOrderData.getPay_info());
        data.setOrderId(hdPayOrderData.getOut_trade_no());
        return data;
    }

    @Override
    public boolean verifyPayment(ServicePayData data) throws IOException {
        // There are up to five polls with a 100 ms sleep before each, so about 500 ms of sleeping
        // at most. The first success returns true. Exhaustion throws instead of returning false.
        // An IOException from the query is not caught and ends polling at once.
        for (int i = 5; i > 0; i--) {
            try {
                Thread.sleep(100);
                boolean b = PayRequests.queryOrderStatus(data.getOrderId());
                if (b) {
                    return b;
                }
            } catch (InterruptedException e) {
                // An interrupt while sleeping is surfaced as the same IOException as a timeout.
                throw new IOException("query order error");
            }
        }
        throw new IOException("query order error");
    }

    /**
     * A null order or any other PayOrder type yields null, because instanceof is false for null.
     */
    protected String getParam2(PayOrder order) {
        if (order != null && order instanceof HdPayOrderInfoData) {
            return ((HdPayOrderInfoData) order).getParam();
        }
        return null;
    }

    protected String getType2(PayOrder order) {
        if (order != null && order instanceof HdPayOrderInfoData) {
            return ((HdPayOrderInfoData) order).getType();
        }
        return null;
    }

}
