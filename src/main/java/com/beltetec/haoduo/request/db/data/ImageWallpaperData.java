/*
 * Holds one wallpaper image record as plain fields with getters and setters, filled either by the
 * all-fields constructor or by the setters.
 */
package com.beltetec.haoduo.request.db.data;

/**
 * A row of table IMAGE_WALLPAPER_DATA, kept by ImageWallpaperDataDao.
 */
public class ImageWallpaperData {

    /**
     * Boxed, so it stays null until set, unlike the primitive fields.
     */
    private Long id;
    private long created;
    private String path;
    private String mobile;
    /**
     * Width and height are primitive ints, so a record made with the no-arg constructor has 0 for
     * both.
     */
    private int width;
    private int height;
    private boolean sync;

    /**
     * Leaves id, path and mobile null, created, width and height 0, and sync false.
     */
    public ImageWallpaperData() {
    }

    /**
     * Arguments come in field order: id, created, path, mobile, width, height, sync.
     */
    public ImageWallpaperData(Long id, long created, String path, String mobile, int width, int height, boolean sync) {
        this.id = id;
        this.created = created;
        this.path = path;
        this.mobile = mobile;
        this.width = width;
        this.height = height;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean getSync() {
        return sync;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }
}
