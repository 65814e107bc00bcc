/*
 * Describes one trend feed entry with its author, counts, status and a linked item whose kind is
 * given by link_type. getTypeName turns a type constant into a display label. change() rewrites
 * the link's cover into a full URL chosen by link_type, then returns the same object.
 */
package com.beltetec.haoduo.request.data.cbdata.trend;

import com.beltetec.b.a.b.convert.Changeable;
import com.beltetec.lib.core.utils.UrlUtils;
import com.beltetec.haoduo.request.data.cbdata.user.UserSimpleData;

public class TrendData implements Changeable<TrendData> {
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_TOPIC = "topic";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_COMIC = "comic";
    public static final String TYPE_TAG_IP = "ip";
    public static final String TYPE_TAG_NORMAL = "normal";
    public static final String TYPE_AD = "ad";

    /**
     * Compares type against each constant in turn, so type must be non-null; TYPE_TEXT, any
     * unlisted value and case variants such as "Image" fall through to the default label assigned
     * first.
     */
    public static String getTypeName(String type) {
        String typeName = "推荐";
        if (type.equals(TYPE_IMAGE)) {
            typeName = "美图";
        } else if (type.equals(TYPE_TOPIC)) {
            typeName = "图集";
        } else if (type.equals(TYPE_TAG_IP)) {
            typeName = "IP";
        } else if (type.equals(TYPE_TAG_NORMAL)) {
            typeName = "话题";
        } else if (type.equals(TYPE_COMIC)) {
            typeName = "漫画";
        } else if (type.equals(TYPE_WEB)) {
            typeName = "网页";
        } else if (type.equals(TYPE_AD)) {
            typeName = "广告";
        }
        return typeName;
    }

    private String id;
    private String extra;
    private String text;
    /**
     * obj is untyped; nothing in this class reads or converts it.
     */
    private Object obj;
    private UserSimpleData user;//user 是用户数据
    private TrendLinkData link;
    private String link_type;
    private int praises;//praises 点赞数
    private int comments;//comments 评论数
    private int status;//status 状态
    private long created;//created 发布时间
    /**
     * top starts false and changes only through setTop.
     */
    private boolean top = false;

    public int getComments() {
        return comments;
    }

    public long getCreated() {
        return created;
    }

    public String getExtra() {
        return extra;
    }

    public String getId() {
        return id;
    }

    public TrendLinkData getLink() {
        return link;
    }

    public String getLink_type() {
        return link_type;
    }

    public Object getObj() {
        return obj;
    }

    public int getPraises() {
        return praises;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public UserSimpleData getUser() {
        return user;
    }


    public boolean isTop() {
        return top;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(TrendLinkData link) {
        this.link = link;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setPraises(int praises) {
        this.praises = praises;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUser(UserSimpleData user) {
        this.user = user;
    }


    @Override
    public TrendData change() {
        // Runs only when a link is present, and then link_type must be non-null. Image links go
        // through toImageUrl; topic, ip, comic and web links go through toCoverUrl; text, normal,
        // ad and unlisted types keep their cover untouched.
        if (link != null) {
            if (link_type.equals(TYPE_IMAGE)) {
                // The cover is overwritten in place on the link object, so each extra call of
                // change() feeds the already converted value back into UrlUtils.
                link.setCover(UrlUtils.toImageUrl(link.getCover()));
            } else if (link_type.equals(TYPE_TOPIC)) {
                link.setCover(UrlUtils.toCoverUrl(link.getCover()));
            } else if (link_type.equals(TYPE_TAG_IP)) {
                link.setCover(UrlUtils.toCoverUrl(link.getCover()));
            } else if (link_type.equals(TYPE_COMIC)) {
                link.setCover(UrlUtils.toCoverUrl(link.getCover()));
            } else if (link_type.equals(TYPE_WEB)) {
                link.setCover(UrlUtils.toCoverUrl(link.getCover()));
            }
        }
        // Returns this rather than a copy, so the caller's object and the result are the same
        // instance.
        return this;
    }
}
