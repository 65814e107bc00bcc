/*
 * Extends a pay order with the chosen donation item and an extra param string. Both fields start
 * as null and are only stored and returned, with no checks on them.
 */
package com.beltetec.haoduo.request.donate.data;

import com.beltetec.channel.pay.PayOrder;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;

public class DonateOrderData extends PayOrder {

    private CbDonateInfoData.DonateBean.ItemsBean mItemsBean;

    private String param;

    public CbDonateInfoData.DonateBean.ItemsBean getItemsBean() {
        return mItemsBean;
    }

    public void setItemsBean(CbDonateInfoData.DonateBean.ItemsBean mItemsBean) {
        this.mItemsBean = mItemsBean;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }
}
