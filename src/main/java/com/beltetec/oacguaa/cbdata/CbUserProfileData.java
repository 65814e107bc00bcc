package com.beltetec.oacguaa.cbdata;

import java.io.Serializable;

public class CbUserProfileData implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
