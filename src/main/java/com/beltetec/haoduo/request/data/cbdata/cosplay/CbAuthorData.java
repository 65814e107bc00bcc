package com.beltetec.haoduo.request.data.cbdata.cosplay;

import java.io.Serializable;

public class CbAuthorData implements Serializable {
    private String avatar;
    private String id;
    private boolean is_vip;
    private String name;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setName(String name) {
        this.name = name;
    }
}
