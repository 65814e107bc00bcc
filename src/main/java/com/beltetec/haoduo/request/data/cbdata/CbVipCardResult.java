/*
 * Reports whether a VIP grant took place and for how many days. The fields default to false and 0,
 * so values that are never set read as no grant.
 */
package com.beltetec.haoduo.request.data.cbdata;

public class CbVipCardResult {

    private boolean is_add_vip = false;
    private int add_vip_day = 0;

    public int getAdd_vip_day() {
        return add_vip_day;
    }

    public boolean isIs_add_vip() {
        return is_add_vip;
    }

    public void setAdd_vip_day(int add_vip_day) {
        this.add_vip_day = add_vip_day;
    }

    public void setIs_add_vip(boolean is_add_vip) {
        this.is_add_vip = is_add_vip;
    }
}
