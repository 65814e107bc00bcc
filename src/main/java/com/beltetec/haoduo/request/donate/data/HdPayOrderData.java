/*
 * Holds an order's out_trade_no and pay_info strings, readable through getters; the class has no
 * setters.
 */
package com.beltetec.haoduo.request.donate.data;

import java.io.Serializable;

public class HdPayOrderData implements Serializable {
    private String out_trade_no;
    private String pay_info;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getPay_info() {
        return pay_info;
    }
}
