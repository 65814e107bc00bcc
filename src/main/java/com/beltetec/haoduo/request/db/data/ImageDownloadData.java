package com.beltetec.haoduo.request.db.data;

import java.io.Serializable;

public class ImageDownloadData implements Serializable {
    private String hasSync;
    private String id;
    private String path;
    private long created;

    public String getHasSync() {
        return hasSync;
    }

    public void setHasSync(String hasSync) {
        this.hasSync = hasSync;
    }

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
