/*
 * Holds a chapter as the app keeps it: its comic, name and title, order, page count, size,
 * purchase and charge state, and other details, read and written through plain getters and
 * setters. Boxed fields (hasBuy, idx, isCharge) can be null, while the primitive fields read as
 * false or 0 until set.
 */
package comic.hddm.request.data.uidata;

import java.io.Serializable;

/**
 * Implements Serializable, so every field, including the boxed ones, goes with the object when it
 * is serialized.
 */
public class ChapterObjData implements Serializable {
    private String comicid;
    private long created;
    /**
     * Unboxing a null hasBuy, for example in if (chapter.getHasBuy()), throws
     * NullPointerException, so it needs a null check before use as a boolean.
     */
    private Boolean hasBuy;
    private boolean hasDownload;
    private String id;
    /**
     * A boxed Long that is null when not set, unlike order, which is an int and defaults to 0.
     */
    private Long idx;
    /**
     * Like hasBuy, a boxed Boolean that may be null, so getIsCharge() needs a null check before it
     * is unboxed.
     */
    private Boolean isCharge;
    private String name;
    private int numberOfPage;
    private int order;
    private boolean published;
    private String resource;
    private long size;
    private String source;
    private int thumbs;
    private String title;
    private int type;
    private int comments;

    public String getComicid() {
        return comicid;
    }

    public void setComicid(String comicid) {
        this.comicid = comicid;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public Boolean getHasBuy() {
        return hasBuy;
    }

    public void setHasBuy(Boolean hasBuy) {
        this.hasBuy = hasBuy;
    }

    public boolean getHasDownload() {
        return hasDownload;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getIdx() {
        return idx;
    }

    public void setIdx(Long idx) {
        this.idx = idx;
    }

    public Boolean getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(Boolean isCharge) {
        this.isCharge = isCharge;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNumberOfPage() {
        return numberOfPage;
    }

    public void setNumberOfPage(int numberOfPage) {
        this.numberOfPage = numberOfPage;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean getPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getThumbs() {
        return thumbs;
    }

    public void setThumbs(int thumbs) {
        this.thumbs = thumbs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }
}
