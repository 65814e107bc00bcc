/*
 * A cosplay entry for display: id, name, description, a number, the author as CbAuthorData, and a
 * list of Cover pairs. It also holds a template string with a width, a height and a type. Each
 * Cover is fixed once built and holds a full image URL and a thumbnail URL. The outer class is
 * mutable through setters, and the template fields and type are only ever set, never read back
 * here.
 */
package com.beltetec.haoduo.request.data.uidata;

import com.beltetec.haoduo.request.data.cbdata.cosplay.CbAuthorData;

import java.io.Serializable;
import java.util.List;

public class UiCosplayData implements Serializable {
    private String template;
    /**
     * templateHeight and templateWidth are boxed Integer, so they can hold null, unlike the int
     * number, which starts at 0.
     */
    private Integer templateHeight;
    private Integer templateWidth;
    private String type;
    private CbAuthorData user;
    /**
     * setCovers keeps the caller's list and getCovers returns that same list, so edits through
     * either side are shared, and a null list stays null.
     */
    private List<Cover> covers;
    private String desc;
    private String id;
    private String name;
    private int number;

    /** One cover picture: the full image and its thumbnail. */
    public static class Cover implements Serializable {
        /**
         * Both fields are final and set once in the constructor, with null kept as given.
         */
        private final String url;
        private final String thumbUrl;

        public Cover(String url, String thumbUrl) {
            this.url = url;
            this.thumbUrl = thumbUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }
    }

    public CbAuthorData getUser() {
        return user;
    }

    public void setUser(CbAuthorData user) {
        this.user = user;
    }

    public List<Cover> getCovers() {
        return covers;
    }

    public void setCovers(List<Cover> covers) {
        this.covers = covers;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTemplateHeight(Integer templateHeight) {
        this.templateHeight = templateHeight;
    }

    public void setTemplateWidth(Integer templateWidth) {
        this.templateWidth = templateWidth;
    }

    public void setType(String type) {
        this.type = type;
    }
}
