/*
 * A mutable bundle of a product's display settings: title, subtitle, image and coupon URLs, level,
 * minimum price, position, quantity, score and an enabled flag. Every field has a plain getter and
 * setter with no checks. Zero, negative and null values are therefore stored as given.
 */
package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ProductSettings implements Serializable {
    private String couponUrl;
    private String imageUrl;
    private int level;
    /**
     * minPrice is an int stored as set; no unit or conversion is applied here.
     */
    private int minPrice;
    private int position;
    /**
     * quantity and position start at 0 like the other int fields.
     */
    private int quantity;
    private int score;
    private String subtitle;
    private String title;
    /**
     * enabled starts false, so a new ProductSettings reads disabled until setEnabled(true) is
     * called.
     */
    private boolean enabled;

    public String getCouponUrl() {
        return couponUrl;
    }

    public void setCouponUrl(String couponUrl) {
        this.couponUrl = couponUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
