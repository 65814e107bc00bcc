/*
 * Holds one card a user owns: its id, name, description, type, resource, sale image, price, a
 * status flag and an end time. isInTime combines the flag with the end time to tell whether the
 * card is currently usable.
 */
package com.beltetec.haoduo.request.data.uidata;

/**
 * 用户的 卡片信息
 */

public class UiUserCardData {

    private String sell_img;
    private String card_id;
    /**
     * end_time is compared against System.currentTimeMillis, so it has to be in milliseconds since
     * the epoch. A value in seconds would look long past.
     */
    private long end_time;
    private String name;
    private String desc;
    private String card_type;
    private String resource;
    private boolean card_status;
    private int price;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getSell_img() {
        return sell_img;
    }

    public void setSell_img(String sell_img) {
        this.sell_img = sell_img;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public boolean isCard_status() {
        return card_status;
    }

    public void setCard_status(boolean card_status) {
        this.card_status = card_status;
    }

    /**
     * The result is true only when card_status is true and end_time is strictly later than now.
     * With the default end_time of 0 it is always false, and an end_time equal to the current
     * millisecond also counts as expired.
     */
    public boolean isInTime() {
        return (card_status && end_time > System.currentTimeMillis());
    }
}
