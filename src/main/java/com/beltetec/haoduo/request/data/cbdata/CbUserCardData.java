/*
 * Stores a user card and converts it into a MessageData through change, reusing that class's
 * general fields for card values. The conversion unescapes line breaks in desc, scales end_time to
 * milliseconds and turns the two image names into full addresses. The other values are copied
 * unchanged.
 */
package com.beltetec.haoduo.request.data.cbdata;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.config.AppUrls;
import com.beltetec.haoduo.request.data.uidata.MessageData;

public class CbUserCardData implements Changeable<MessageData> {

    private String card_id;
    private boolean card_status;
    private String card_type;
    private String desc;
    private long end_time;
    private String name;
    private int price;
    private String resource;
    private String sell_img;

    public String getCard_id() {
        return card_id;
    }

    public String getCard_type() {
        return card_type;
    }

    public String getDesc() {
        return desc;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getResource() {
        return resource;
    }

    public String getSell_img() {
        return sell_img;
    }

    public boolean isCard_status() {
        return card_status;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public void setCard_status(boolean card_status) {
        this.card_status = card_status;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setSell_img(String sell_img) {
        this.sell_img = sell_img;
    }

    @Override
    public MessageData change() {
        // The field mapping that readers of MessageData must follow: card_id goes to name,
        // card_status to visible, card_type to footer, desc to author, end_time to timestamp, name
        // to url, resource to icon, sell_img to description and price to count.
        MessageData data = new MessageData();
        data.setName(card_id);
        data.setVisible(card_status);
        data.setFooter(card_type);
        // turn escaped "\n" sequences into real line breaks
        data.setAuthor(desc == null ? null : desc.replace("\\n","\n"));
        // Multiplies the seconds value by 1000, so 1700 becomes 1700000. A zero end_time stays 0.
        data.setTimestamp(end_time*1000);
        data.setUrl(name);
        data.setIcon(AppUrls.getImageCommonUrl(resource));
        data.setDescription(AppUrls.getImageCommonUrl(sell_img));
        data.setCount(price);


        return data;
    }
}
