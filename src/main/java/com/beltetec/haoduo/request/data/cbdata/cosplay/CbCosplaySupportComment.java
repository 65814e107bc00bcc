/*
 * Holds one support comment on a cosplay: the supporting user, the talk text and item_resource,
 * plus a datetime long. All can be set, but datetime has no getter here, so it is only stored.
 */
package com.beltetec.haoduo.request.data.cbdata.cosplay;

import java.io.Serializable;

public class CbCosplaySupportComment implements Serializable {
    private String item_resource;
    private String talk;
    private CbAuthorData user;
    private long datetime;

    public String getItem_resource() {
        return item_resource;
    }

    public void setItem_resource(String item_resource) {
        this.item_resource = item_resource;
    }

    public String getTalk() {
        return talk;
    }

    public void setTalk(String talk) {
        this.talk = talk;
    }

    public CbAuthorData getUser() {
        return user;
    }

    public void setUser(CbAuthorData user) {
        this.user = user;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }
}
