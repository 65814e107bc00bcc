/*
 * Holds one downloaded image record as plain fields with getters and setters, filled either by the
 * all-fields constructor or by the setters.
 */
package com.beltetec.haoduo.request.db.data;

/**
 * A row of table IMAGE_DOWNLOAD_DATA, kept by ImageDownloadDataDao.
 */
public class ImageDownloadData {

    /**
     * Boxed, so it can be null, while the String id below is a separate field.
     */
    private Long db_id;
    private String id;
    private String path;
    private int quality;
    private boolean hasSync;
    private long created;

    /**
     * Leaves db_id, id and path null, quality 0, hasSync false and created 0.
     */
    public ImageDownloadData() {
    }

    /**
     * Arguments come in field order: db_id, id, path, quality, hasSync, created.
     */
    public ImageDownloadData(Long db_id, String id, String path, int quality, boolean hasSync, long created) {
        this.db_id = db_id;
        this.id = id;
        this.path = path;
        this.quality = quality;
        this.hasSync = hasSync;
        this.created = created;
    }

    public Long getDb_id() {
        return db_id;
    }

    public void setDb_id(Long db_id) {
        this.db_id = db_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean getHasSync() {
        return hasSync;
    }

    public void setHasSync(boolean hasSync) {
        this.hasSync = hasSync;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
