package com.beltetec.haoduo.request.data.cbdata;

import java.io.Serializable;

public class SupportItem implements Serializable {
    private String id;
    private String resource;
    private String talk;

    public String getId() {
        return id;
    }

    public String getResource() {
        return resource;
    }

    public String getTalk() {
        return talk;
    }
}
