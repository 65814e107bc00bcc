package com.beltetec.haoduo.request.db.data;

import java.io.Serializable;

public class LabelData implements Serializable {
    private String db_id;
    private String label;
    private String id;
    private String link;
    private String tagType;
    private int type;

    public String getDb_id() {
        return db_id;
    }

    public void setDb_id(String db_id) {
        this.db_id = db_id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public void setType(int type) {
        this.type = type;
    }
}
