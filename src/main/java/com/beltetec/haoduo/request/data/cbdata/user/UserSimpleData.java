package com.beltetec.haoduo.request.data.cbdata.user;

import java.io.Serializable;

public class UserSimpleData implements Serializable {
    private String oacg_user_id;
    private String user_nickname;
    private String user_pic;

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }
}
