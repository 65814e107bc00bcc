/*
 * Describes the item a trend links to: cover, title, description, URL, width and height, collect
 * and preview values, a type and its tags. Getters read every field, but only cover, id, tags,
 * type and url have setters. change() hands back this same instance rather than a converted copy,
 * so anything it is passed to sees later edits to this object.
 */
package com.beltetec.haoduo.request.data.cbdata.trend;

import java.util.List;
import java.io.Serializable;
import com.beltetec.haoduo.request.data.cbdata.tag.TagSimpleData;

public class TrendLinkData implements Serializable, com.beltetec.b.a.b.convert.Changeable<TrendLinkData> {
    /**
     * collect and preview are long and width and height are int, so each reads 0 until the object
     * is filled.
     */
    private long collect;
    private String cover;
    private String desc;
    private int height;
    private String id;
    private long preview;
    /**
     * setTags stores the caller's list reference and getTags returns it as is, so changes made
     * through either side are shared.
     */
    private List<TagSimpleData> tags;
    private String title;
    private String type;
    private String url;
    private int width;

    public long getCollect() {
        return collect;
    }

    public String getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getPreview() {
        return preview;
    }

    public List<TagSimpleData> getTags() {
        return tags;
    }

    public void setTags(List<TagSimpleData> tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    /** The server's copy is shown as it is. */
    @Override
    public TrendLinkData change() {
        return this;
    }
}
