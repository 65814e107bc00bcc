package com.beltetec.haoduo.request.data.cbdata.cosplay;

import java.io.Serializable;

public class CbCosplaySupportComment implements Serializable {
    private long datetime;
    private String item_resource;
    private String talk;
    private CbAuthorData user;

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setItem_resource(String item_resource) {
        this.item_resource = item_resource;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public void setUser(CbAuthorData user) {
        this.user = user;
    }
}
