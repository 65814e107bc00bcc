/*
 * Holds one avatar image record as plain fields with getters and setters, filled either by the
 * all-fields constructor or by the setters.
 */
package com.beltetec.haoduo.request.db.data;

/**
 * A row of table IMAGE_AVATAR_DATA, kept by ImageAvatarDataDao.
 */
public class ImageAvatarData {

    /**
     * Boxed, so it stays null until set, unlike the primitive fields, which default to 0 and
     * false.
     */
    private Long id;
    private long created;
    private String path;
    private String pic_id;
    private String url;
    private boolean sync;

    /**
     * Leaves id, path, pic_id and url null, created 0 and sync false.
     */
    public ImageAvatarData() {
    }

    /**
     * Arguments come in field order: id, created, path, pic_id, url, sync.
     */
    public ImageAvatarData(Long id, long created, String path, String pic_id, String url, boolean sync) {
        this.id = id;
        this.created = created;
        this.path = path;
        this.pic_id = pic_id;
        this.url = url;
        this.sync = sync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
