/*
 * Holds an author's avatar, name and is_vip flag, each readable and settable. id can only be set
 * here; no getter returns it.
 */
package com.beltetec.haoduo.request.data.cbdata.cosplay;

import java.io.Serializable;

public class CbAuthorData implements Serializable {
    private String avatar;
    private String name;
    /**
     * is_vip reads through isIs_vip, keeping the field name in the accessor.
     */
    private boolean is_vip;
    private String id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setId(String id) {
        this.id = id;
    }
}
