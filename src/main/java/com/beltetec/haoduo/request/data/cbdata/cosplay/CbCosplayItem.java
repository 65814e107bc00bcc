package com.beltetec.haoduo.request.data.cbdata.cosplay;

import java.io.Serializable;
import java.util.List;

/** One cosplay work of the list as the server sends it: its author, cover file names and text. */
public class CbCosplayItem implements Serializable {
    private CbAuthorData user;
    private List<String> cover;
    private String desc;
    private String id;
    private String name;
    private int number;

    public CbAuthorData getUser() {
        return user;
    }

    public List<String> getCover() {
        return cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
