/*
 * Mutable record holding a Long id, a created long, a path, a pic_id, width, height and a sync
 * flag, read and written only through its getters and setters.
 */
package com.beltetec.haoduo.request.db.data;

public class ImageSketchData {
    /**
     * The id is boxed, so it can be null; the primitive fields below default to 0 or false
     * instead.
     */
    private Long id;
    private long created;
    private String path;

    private int width;
    private int height;

    private String pic_id;

    private boolean sync =false;

    public ImageSketchData() {
    }

    /**
     * The parameter order differs from the field order, with pic_id before width and height, so
     * positional callers must follow this list.
     */
    public ImageSketchData(Long id, long created, String path, String pic_id, int width, int height, boolean sync) {
        this.id = id;
        this.created = created;
        this.path = path;
        this.pic_id = pic_id;
        this.width = width;
        this.height = height;
        this.sync = sync;
    }

    public long getCreated() {
        return created;
    }

    public int getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getPic_id() {
        return pic_id;
    }

    /**
     * The boolean getter is named getSync, not isSync.
     */
    public boolean getSync() {
        return sync;
    }

    public int getWidth() {
        return width;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
