package com.beltetec.oacguaa.cbdata;

import java.io.Serializable;

public class CbUserInfoData implements Serializable {
    private String avatar;
    private String name;
    private String openid;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }
}
