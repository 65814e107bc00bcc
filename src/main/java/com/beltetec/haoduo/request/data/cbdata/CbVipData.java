/*
 * Stores a user's VIP status and points, and packs them into a Paging object through the static
 * change. Paging's fields are reused as general slots, so readers must take each value from the
 * slot that change puts it in.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.haoduo.request.data.uidata.Paging;

public class CbVipData {

    private boolean is_can_vip;
    private int current_love_point;
    private int max_love_point;
    private int vip_day;
    private int recommend_point;
    private int add_vip_day;
    private boolean is_vip;

    /**
     * Null input gives null. The mapping is: vip_day to count, current_love_point to limit,
     * max_love_point to offset, is_can_vip to selected, is_vip to visible, add_vip_day to size,
     * and recommend_point to index. A new Paging is built on each call. The values are primitives
     * copied in, so later changes here do not reach it.
     */
    public static Paging change(CbVipData data){
        if(data==null)
            return null;

        Paging paging = new Paging();
        paging.setCount(data.getVip_day());
        paging.setLimit(data.getCurrent_love_point());
        paging.setOffset(data.getMax_love_point());
        paging.setSelected(data.isIs_can_vip());
        paging.setVisible(data.isIs_vip());

        paging.setSize(data.getAdd_vip_day());
        paging.setIndex(data.getRecommend_point());

        return paging;
    }
    public int getAdd_vip_day() {
        return add_vip_day;
    }

    public int getCurrent_love_point() {
        return current_love_point;
    }

    public int getMax_love_point() {
        return max_love_point;
    }

    public int getRecommend_point() {
        return recommend_point;
    }

    public int getVip_day() {
        return vip_day;
    }

    public boolean isIs_can_vip() {
        return is_can_vip;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setAdd_vip_day(int add_vip_day) {
        this.add_vip_day = add_vip_day;
    }

    public void setCurrent_love_point(int current_love_point) {
        this.current_love_point = current_love_point;
    }

    public void setIs_can_vip(boolean is_can_vip) {
        this.is_can_vip = is_can_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setMax_love_point(int max_love_point) {
        this.max_love_point = max_love_point;
    }

    public void setRecommend_point(int recommend_point) {
        this.recommend_point = recommend_point;
    }

    public void setVip_day(int vip_day) {
        this.vip_day = vip_day;
    }
}
