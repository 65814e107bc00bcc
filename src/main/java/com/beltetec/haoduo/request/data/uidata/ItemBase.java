package com.beltetec.haoduo.request.data.uidata;

/**
 * Title, subtitle and link are fixed by the constructor and have no setters, while tag and
 * selected can change afterwards. tag takes any object and starts null; selected starts false.
 */
public class ItemBase {
    private String title;
    private String subtitle;
    private String link;

    private Object tag;
    private boolean selected = false;

    public ItemBase(String title, String subtitle, String link) {
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public Object getTag() {
        return tag;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
