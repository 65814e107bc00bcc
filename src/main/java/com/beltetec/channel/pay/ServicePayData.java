package com.beltetec.channel.pay;

import java.io.Serializable;

/**
 * What the server returns for an order to pay: the order id and the text the pay SDK is handed.
 */
public class ServicePayData implements Serializable {

    private String orderId;
    private String body;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
