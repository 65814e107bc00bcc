/*
 * Holds the share payload for one item: a link to copy, plus a text, description, link and picture
 * URL for each of five targets whose fields are prefixed weibo, weixin_friend, weixin, qq_friend
 * and qzone. changeData turns the payload into UiShareData in one pass. There is no list form
 * here, so callers convert one payload at a time. The result carries all twenty-one fields, and
 * the source object is only read.
 */
package com.prisavia.haoduo.data.cbentity;

import com.beltetec.config.AppUrls;
import com.prisavia.haoduo.data.uidata.UiShareData;

public class CbShareData {

    /**
     * copy_url is the only field outside the per-target groups; it is set first in changeData and
     * has no picture counterpart.
     */
    private String copy_url;
    /**
     * Each target has four fields in the same order: _share_txt, _share_desc, _share_url,
     * _share_pic_url. Keep that pattern when adding a target, because changeData uses one explicit
     * setter call per field and has no loop or reflection that would pick new fields up.
     */
    private String weibo_share_txt;
    private String weibo_share_desc;
    private String weibo_share_url;
    private String weibo_share_pic_url;
    /**
     * weixin_friend_* and weixin_* are two separate groups with their own values. changeData never
     * falls back from one to the other, so an unset text, description or link in one group stays
     * null even when the matching field of the other group is filled.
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
     * qq_friend_* and qzone_* are likewise independent groups, each copied only from its own
     * fields.
     */
    private String qq_friend_share_txt;
    private String qq_friend_share_desc;
    private String qq_friend_share_url;
    private String qq_friend_share_pic_url;
    private String qzone_share_txt;
    private String qzone_share_desc;
    private String qzone_share_url;
    private String qzone_share_pic_url;

    public String getCopy_url() {
        return copy_url;
    }

    public void setCopy_url(String copy_url) {
        this.copy_url = copy_url;
    }

    public String getWeibo_share_txt() {
        return weibo_share_txt;
    }

    public void setWeibo_share_txt(String weibo_share_txt) {
        this.weibo_share_txt = weibo_share_txt;
    }

    public String getWeibo_share_desc() {
        return weibo_share_desc;
    }

    public void setWeibo_share_desc(String weibo_share_desc) {
        this.weibo_share_desc = weibo_share_desc;
    }

    public String getWeibo_share_url() {
        return weibo_share_url;
    }

    public void setWeibo_share_url(String weibo_share_url) {
        this.weibo_share_url = weibo_share_url;
    }

    public String getWeibo_share_pic_url() {
        return weibo_share_pic_url;
    }

    public void setWeibo_share_pic_url(String weibo_share_pic_url) {
        this.weibo_share_pic_url = weibo_share_pic_url;
    }

    public String getWeixin_friend_share_txt() {
        return weixin_friend_share_txt;
    }

    public void setWeixin_friend_share_txt(String weixin_friend_share_txt) {
        this.weixin_friend_share_txt = weixin_friend_share_txt;
    }

    public String getWeixin_friend_share_desc() {
        return weixin_friend_share_desc;
    }

    public void setWeixin_friend_share_desc(String weixin_friend_share_desc) {
        this.weixin_friend_share_desc = weixin_friend_share_desc;
    }

    public String getWeixin_friend_share_url() {
        return weixin_friend_share_url;
    }

    public void setWeixin_friend_share_url(String weixin_friend_share_url) {
        this.weixin_friend_share_url = weixin_friend_share_url;
    }

    public String getWeixin_friend_share_pic_url() {
        return weixin_friend_share_pic_url;
    }

    public void setWeixin_friend_share_pic_url(String weixin_friend_share_pic_url) {
        this.weixin_friend_share_pic_url = weixin_friend_share_pic_url;
    }

    public String getWeixin_share_txt() {
        return weixin_share_txt;
    }

    public void setWeixin_share_txt(String weixin_share_txt) {
        this.weixin_share_txt = weixin_share_txt;
    }

    public String getWeixin_share_desc() {
        return weixin_share_desc;
    }

    public void setWeixin_share_desc(String weixin_share_desc) {
        this.weixin_share_desc = weixin_share_desc;
    }

    public String getWeixin_share_url() {
        return weixin_share_url;
    }

    public void setWeixin_share_url(String weixin_share_url) {
        this.weixin_share_url = weixin_share_url;
    }

    public String getWeixin_share_pic_url() {
        return weixin_share_pic_url;
    }

    public void setWeixin_share_pic_url(String weixin_share_pic_url) {
        this.weixin_share_pic_url = weixin_share_pic_url;
    }

    public String getQq_friend_share_txt() {
        return qq_friend_share_txt;
    }

    public void setQq_friend_share_txt(String qq_friend_share_txt) {
        this.qq_friend_share_txt = qq_friend_share_txt;
    }

    public String getQq_friend_share_desc() {
        return qq_friend_share_desc;
    }

    public void setQq_friend_share_desc(String qq_friend_share_desc) {
        this.qq_friend_share_desc = qq_friend_share_desc;
    }

    public String getQq_friend_share_url() {
        return qq_friend_share_url;
    }

    public void setQq_friend_share_url(String qq_friend_share_url) {
        this.qq_friend_share_url = qq_friend_share_url;
    }

    public String getQq_friend_share_pic_url() {
        return qq_friend_share_pic_url;
    }

    public void setQq_friend_share_pic_url(String qq_friend_share_pic_url) {
        this.qq_friend_share_pic_url = qq_friend_share_pic_url;
    }

    public String getQzone_share_txt() {
        return qzone_share_txt;
    }

    public void setQzone_share_txt(String qzone_share_txt) {
        this.qzone_share_txt = qzone_share_txt;
    }

    public String getQzone_share_desc() {
        return qzone_share_desc;
    }

    public void setQzone_share_desc(String qzone_share_desc) {
        this.qzone_share_desc = qzone_share_desc;
    }

    public String getQzone_share_url() {
        return qzone_share_url;
    }

    public void setQzone_share_url(String qzone_share_url) {
        this.qzone_share_url = qzone_share_url;
    }

    public String getQzone_share_pic_url() {
        return qzone_share_pic_url;
    }

    public void setQzone_share_pic_url(String qzone_share_pic_url) {
        this.qzone_share_pic_url = qzone_share_pic_url;
    }

    /**
     * Returns null for null input. Text, description and link fields are copied unchanged; only
     * the five *_pic_url fields pass through AppUrls.getImageCoverUrl.
     */
    public static UiShareData changeData(CbShareData cbShareData){
        // Returning here happens before any AppUrls call, so a null payload never reaches the URL
        // helper.
        if(null == cbShareData)return null;

        UiShareData uiShareData = new UiShareData();

        // Sixteen values are set in this block: copy_url, then three per target in txt, desc, url
        // order. A field left out of this block stays at its default in the result.
        uiShareData.setCopy_url(cbShareData.getCopy_url());
        uiShareData.setWeibo_share_txt(cbShareData.getWeibo_share_txt());
        uiShareData.setWeibo_share_desc(cbShareData.getWeibo_share_desc());
        uiShareData.setWeibo_share_url(cbShareData.getWeibo_share_url());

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


        // The five picture URLs are converted together after the text fields, with one
        // AppUrls.getImageCoverUrl call each. Together with the sixteen lines above, this covers
        // all twenty-one fields of the class.
        uiShareData.setWeibo_share_pic_url(AppUrls.getImageCoverUrl(cbShareData.getWeibo_share_pic_url()));
        uiShareData.setWeixin_friend_share_pic_url(AppUrls.getImageCoverUrl(cbShareData.getWeixin_friend_share_pic_url()));
        uiShareData.setWeixin_share_pic_url(AppUrls.getImageCoverUrl(cbShareData.getWeixin_share_pic_url()));
        uiShareData.setQq_friend_share_pic_url(AppUrls.getImageCoverUrl(cbShareData.getQq_friend_share_pic_url()));
        uiShareData.setQzone_share_pic_url(AppUrls.getImageCoverUrl(cbShareData.getQzone_share_pic_url()));

        return uiShareData;
    }
}
