package com.beltetec.haoduo.request.data.uidata;

import java.io.Serializable;

public class ProductSettings implements Serializable {
    private String couponUrl;
    private String imageUrl;
    private int level;
    private int minPrice;
    private String position;
    private int quantity;
    private int score;
    private String subtitle;
    private String title;
    private boolean enabled;

    public String getCouponUrl() {
        return couponUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public String getPosition() {
        return position;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getScore() {
        return score;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
