package com.beltetec.haoduo.request.data.cbdata.tag;

import java.io.Serializable;

public class TagSimpleData implements Serializable {
    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
