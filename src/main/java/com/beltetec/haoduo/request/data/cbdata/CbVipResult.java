/*
 * Response holder for a single VIP flag, which is false unless set.
 */
package com.beltetec.haoduo.request.data.cbdata;

public class CbVipResult {

    /**
     * is_vip : false
     */

    private boolean is_vip;

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }
}
