/*
 * Carries the share payload for one item: a copy link plus text, description, target URL and
 * picture URL for each of five share targets. The static changeData copies it into a UiShareData,
 * passing text, description and URL through unchanged and converting each picture through
 * UrlUtils.toCoverUrl. The getters and setters only store and return the raw values.
 */
package com.beltetec.haoduo.request.data.cbentity;

import com.beltetec.lib.core.utils.UrlUtils;
import com.beltetec.haoduo.request.data.uidata.UiShareData;

public class CbShareData {
    /**
     * copy_url has no per-target variants and is copied unchanged.
     */
    private String copy_url;

    /**
     * Each target below uses the same four fields, txt, desc, url and pic_url, and only pic_url is
     * later converted.
     */
    private String weibo_share_txt;
    private String weibo_share_desc;
    private String weibo_share_url;
    private String weibo_share_pic_url;

    /**
     * The weixin_friend group and the weixin group are separate targets with separate values;
     * changeData never copies one into the other.
     */
    private String weixin_friend_share_txt;
    private String weixin_friend_share_desc;
    private String weixin_friend_share_url;
    private String weixin_friend_share_pic_url;

    private String weixin_share_txt;
    private String weixin_share_desc;
    private String weixin_share_url;
    private String weixin_share_pic_url;

    /**
     * qq_friend and qzone likewise keep separate values.
     */
    private String qq_friend_share_txt;
    private String qq_friend_share_desc;
    private String qq_friend_share_url;
    private String qq_friend_share_pic_url;

    private String qzone_share_txt;
    private String qzone_share_desc;
    private String qzone_share_url;
    private String qzone_share_pic_url;

    /**
     * Returns null for null input; the source object is only read, never modified.
     */
    public static UiShareData changeData(CbShareData cbShareData) {
        if (cbShareData == null) return null;
        // A fresh UiShareData is built on each call, so converting the same CbShareData twice
        // yields two independent UI objects.
        UiShareData uiShareData = new UiShareData();

        // copy_url is not passed through any UrlUtils conversion, unlike the picture fields.
        uiShareData.setCopy_url(cbShareData.getCopy_url());

        // Text, description and target URL are copied verbatim for all five targets; each setter
        // reads its own getter, so the order of these lines has no effect on the result.
        uiShareData.setWeibo_share_txt(cbShareData.getWeibo_share_txt());
        uiShareData.setWeibo_share_desc(cbShareData.getWeibo_share_desc());
        uiShareData.setWeibo_share_url(cbShareData.getWeibo_share_url());
        // Weixin friend values go to the weixin_friend setters and plain weixin values to the
        // weixin setters; swapping these lines would swap the two targets' texts.
        uiShareData.setWeixin_friend_share_txt(cbShareData.getWeixin_friend_share_txt());
        uiShareData.setWeixin_friend_share_desc(cbShareData.getWeixin_friend_share_desc());
        uiShareData.setWeixin_friend_share_url(cbShareData.getWeixin_friend_share_url());
        uiShareData.setWeixin_share_txt(cbShareData.getWeixin_share_txt());
        uiShareData.setWeixin_share_desc(cbShareData.getWeixin_share_desc());
        uiShareData.setWeixin_share_url(cbShareData.getWeixin_share_url());
        uiShareData.setQq_friend_share_txt(cbShareData.getQq_friend_share_txt());
        uiShareData.setQq_friend_share_desc(cbShareData.getQq_friend_share_desc());
        uiShareData.setQq_friend_share_url(cbShareData.getQq_friend_share_url());
        uiShareData.setQzone_share_txt(cbShareData.getQzone_share_txt());
        uiShareData.setQzone_share_desc(cbShareData.getQzone_share_desc());
        uiShareData.setQzone_share_url(cbShareData.getQzone_share_url());

        // Picture URLs are the only converted values, and all five use toCoverUrl; a new target
        // needs its pic line here as well as its text lines above, or its picture stays unset on
        // the UI object.
        uiShareData.setWeibo_share_pic_url(UrlUtils.toCoverUrl(cbShareData.getWeibo_share_pic_url()));
        uiShareData.setWeixin_friend_share_pic_url(UrlUtils.toCoverUrl(cbShareData.getWeixin_friend_share_pic_url()));
        uiShareData.setWeixin_share_pic_url(UrlUtils.toCoverUrl(cbShareData.getWeixin_share_pic_url()));
        uiShareData.setQq_friend_share_pic_url(UrlUtils.toCoverUrl(cbShareData.getQq_friend_share_pic_url()));
        uiShareData.setQzone_share_pic_url(UrlUtils.toCoverUrl(cbShareData.getQzone_share_pic_url()));
        // A field that was never set reaches the UI object as null for text values, and as
        // whatever toCoverUrl returns for null for pictures.
        return uiShareData;
    }

    /**
     * Getters expose stored values as received; in particular the pic_url getters return
     * unconverted values, and only changeData produces the converted form.
     */
    public String getCopy_url() {
        return copy_url;
    }

    public String getQq_friend_share_desc() {
        return qq_friend_share_desc;
    }

    public String getQq_friend_share_pic_url() {
        return qq_friend_share_pic_url;
    }

    public String getQq_friend_share_txt() {
        return qq_friend_share_txt;
    }

    public String getQq_friend_share_url() {
        return qq_friend_share_url;
    }

    public String getQzone_share_desc() {
        return qzone_share_desc;
    }

    public String getQzone_share_pic_url() {
        return qzone_share_pic_url;
    }

    public String getQzone_share_txt() {
        return qzone_share_txt;
    }

    public String getQzone_share_url() {
        return qzone_share_url;
    }

    public String getWeibo_share_desc() {
        return weibo_share_desc;
    }

    public String getWeibo_share_pic_url() {
        return weibo_share_pic_url;
    }

    public String getWeibo_share_txt() {
        return weibo_share_txt;
    }

    public String getWeibo_share_url() {
        return weibo_share_url;
    }

    public String getWeixin_friend_share_desc() {
        return weixin_friend_share_desc;
    }

    public String getWeixin_friend_share_pic_url() {
        return weixin_friend_share_pic_url;
    }

    public String getWeixin_friend_share_txt() {
        return weixin_friend_share_txt;
    }

    public String getWeixin_friend_share_url() {
        return weixin_friend_share_url;
    }

    public String getWeixin_share_desc() {
        return weixin_share_desc;
    }

    public String getWeixin_share_pic_url() {
        return weixin_share_pic_url;
    }

    public String getWeixin_share_txt() {
        return weixin_share_txt;
    }

    public String getWeixin_share_url() {
        return weixin_share_url;
    }

    /**
     * Setters store values unchecked; null and empty strings are kept as given and reach the UI
     * only through changeData.
     */
    public void setCopy_url(String copy_url) {
        this.copy_url = copy_url;
    }

    public void setQq_friend_share_desc(String qq_friend_share_desc) {
        this.qq_friend_share_desc = qq_friend_share_desc;
    }

    public void setQq_friend_share_pic_url(String qq_friend_share_pic_url) {
        this.qq_friend_share_pic_url = qq_friend_share_pic_url;
    }

    public void setQq_friend_share_txt(String qq_friend_share_txt) {
        this.qq_friend_share_txt = qq_friend_share_txt;
    }

    public void setQq_friend_share_url(String qq_friend_share_url) {
        this.qq_friend_share_url = qq_friend_share_url;
    }

    public void setQzone_share_desc(String qzone_share_desc) {
        this.qzone_share_desc = qzone_share_desc;
    }

    public void setQzone_share_pic_url(String qzone_share_pic_url) {
        this.qzone_share_pic_url = qzone_share_pic_url;
    }

    public void setQzone_share_txt(String qzone_share_txt) {
        this.qzone_share_txt = qzone_share_txt;
    }

    public void setQzone_share_url(String qzone_share_url) {
        this.qzone_share_url = qzone_share_url;
    }

    public void setWeibo_share_desc(String weibo_share_desc) {
        this.weibo_share_desc = weibo_share_desc;
    }

    public void setWeibo_share_pic_url(String weibo_share_pic_url) {
        this.weibo_share_pic_url = weibo_share_pic_url;
    }

    public void setWeibo_share_txt(String weibo_share_txt) {
        this.weibo_share_txt = weibo_share_txt;
    }

    public void setWeibo_share_url(String weibo_share_url) {
        this.weibo_share_url = weibo_share_url;
    }

    public void setWeixin_friend_share_desc(String weixin_friend_share_desc) {
        this.weixin_friend_share_desc = weixin_friend_share_desc;
    }

    public void setWeixin_friend_share_pic_url(String weixin_friend_share_pic_url) {
        this.weixin_friend_share_pic_url = weixin_friend_share_pic_url;
    }

    public void setWeixin_friend_share_txt(String weixin_friend_share_txt) {
        this.weixin_friend_share_txt = weixin_friend_share_txt;
    }

    public void setWeixin_friend_share_url(String weixin_friend_share_url) {
        this.weixin_friend_share_url = weixin_friend_share_url;
    }

    public void setWeixin_share_desc(String weixin_share_desc) {
        this.weixin_share_desc = weixin_share_desc;
    }

    public void setWeixin_share_pic_url(String weixin_share_pic_url) {
        this.weixin_share_pic_url = weixin_share_pic_url;
    }

    public void setWeixin_share_txt(String weixin_share_txt) {
        this.weixin_share_txt = weixin_share_txt;
    }

    public void setWeixin_share_url(String weixin_share_url) {
        this.weixin_share_url = weixin_share_url;
    }
}
