package com.beltetec.haoduo.request.donate.data;

import com.beltetec.channel.pay.PayOrder;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;

/**
 * An order to top up a currency: the currency type's code and an extra parameter (a card's id).
 */
public class HdPayOrderInfoData extends PayOrder {
    private String param;
    private CbDonateInfoData.DonateBean.ItemsBean itemsBean;
    private String type;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public CbDonateInfoData.DonateBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public void setItemsBean(CbDonateInfoData.DonateBean.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
    }
}
