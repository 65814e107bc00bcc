/*
 * Holds one danmaku entry: an icon resource string, main and sub text, a VIP flag and an arbitrary
 * tag. The constructor sets the three strings. isVip starts false and tag starts null until their
 * setters run.
 */
package com.beltetec.haoduo.request.data.uidata;

public class DanmakuData {

    private String iconResource;
    private String text;
    private String subText;
    private boolean isVip = false;
    /**
     * The tag is typed Object, so any value fits, and readers must cast it back to the type the
     * writer stored.
     */
    private Object tag;

    public DanmakuData(String iconResource, String text, String subText) {
        this.iconResource = iconResource;
        this.text = text;
        this.subText = subText;
    }

    public String getIconResource() {
        return iconResource;
    }

    public void setIconResource(String iconResource) {
        this.iconResource = iconResource;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * The setter is named setVip but writes the isVip field, which matches the isVip() getter
     * above.
     */
    public void setVip(boolean vip) {
        isVip = vip;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
