/*
 * Holds one mall product as received and converts it through change() into the ProductSettings the
 * UI reads; CbMallRecommendItem reuses the same fields and conversion.
 */
package com.beltetec.haoduo.request.data.cbdata.mall;

import java.io.Serializable;
import com.beltetec.haoduo.request.data.uidata.ProductSettings;

public class CbMallItem implements Serializable, com.beltetec.b.a.b.convert.Changeable<ProductSettings> {
    private String title;
    private String subtitle;
    private String pic;
    private String coupon_url;
    /**
     * price is a single int, carried into ProductSettings as its minimum price; there is no
     * separate maximum here.
     */
    private int price;
    private int quantity;
    private int score;
    private int level;
    private int position;
    private boolean enabled;
    private String id;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getPic() {
        return pic;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public int getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getScore() {
        return score;
    }

    public int getLevel() {
        return level;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }

    @Override
    public ProductSettings change() {
        // Builds a new ProductSettings on each call and copies ten fields; id is not copied and
        // pic becomes the image url, e.g. price 1990 and quantity 5 give minPrice 1990 and
        // quantity 5.
        ProductSettings item = new ProductSettings();
        item.setTitle(title);
        item.setSubtitle(subtitle);
        item.setImageUrl(pic);
        item.setCouponUrl(coupon_url);
        item.setMinPrice(price);
        item.setQuantity(quantity);
        item.setScore(score);
        item.setLevel(level);
        item.setPosition(position);
        item.setEnabled(enabled);
        return item;
    }
}
