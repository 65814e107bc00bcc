package com.beltetec.haoduo.request.db.data;

import java.io.Serializable;

public class ImageWallpaperData implements Serializable {
    private String id;
    private String path;
    private long created;

    public String getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setCreated(long created) {
        this.created = created;
    }
}
