/*
 * Holds a user's VIP state: two flags (is_vip, is_can_vip), two day counts (vip_day, add_vip_day),
 * current and maximum love points, and recommend points. Every field starts at 0 or false until
 * its setter runs, and no code here relates one field to another.
 */
package com.beltetec.haoduo.request.data.uidata;

/**
 * vip信息
 */

public class UiVipData {

    private int add_vip_day;
    private boolean is_vip;
    private int vip_day;
    private boolean is_can_vip;
    /**
     * The current and maximum love points are stored separately, and nothing here keeps current at
     * or below the maximum.
     */
    private int current_love_point;
    private int max_love_point;
    private int recommend_point;

    public int getAdd_vip_day() {
        return add_vip_day;
    }

    public void setAdd_vip_day(int add_vip_day) {
        this.add_vip_day = add_vip_day;
    }

    /**
     * The bean-style "is" prefix added to a field already named is_vip produces the getter name
     * isIs_vip, and the same happens for is_can_vip.
     */
    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public int getVip_day() {
        return vip_day;
    }

    public void setVip_day(int vip_day) {
        this.vip_day = vip_day;
    }

    public boolean isIs_can_vip() {
        return is_can_vip;
    }

    public void setIs_can_vip(boolean is_can_vip) {
        this.is_can_vip = is_can_vip;
    }

    public int getCurrent_love_point() {
        return current_love_point;
    }

    public void setCurrent_love_point(int current_love_point) {
        this.current_love_point = current_love_point;
    }

    public int getMax_love_point() {
        return max_love_point;
    }

    public void setMax_love_point(int max_love_point) {
        this.max_love_point = max_love_point;
    }

    public int getRecommend_point() {
        return recommend_point;
    }

    public void setRecommend_point(int recommend_point) {
        this.recommend_point = recommend_point;
    }
}
