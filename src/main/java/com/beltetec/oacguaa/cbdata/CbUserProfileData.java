package com.beltetec.oacguaa.cbdata;

import java.io.Serializable;

/**
 * The account service's answer to a profile read or write: the profile under "data".
 */
public class CbUserProfileData implements Serializable {
    private CbUserInfoData data;

    public CbUserInfoData getData() {
        return data;
    }
}
