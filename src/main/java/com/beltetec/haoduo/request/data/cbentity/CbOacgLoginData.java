/*
 * Holds two ids, oacg_user_id and user_id, each read by its getter and null until filled.
 */
package com.beltetec.haoduo.request.data.cbentity;

import java.io.Serializable;

public class CbOacgLoginData implements Serializable {
    private String oacg_user_id;
    private String user_id;

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
