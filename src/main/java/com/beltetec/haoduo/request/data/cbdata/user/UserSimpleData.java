/*
 * The short form of a user: oacg_user_id, nickname, picture and VIP flag, each read by a getter.
 * Its change() returns this same instance, so the result is this object, not a copy.
 */
package com.beltetec.haoduo.request.data.cbdata.user;

import java.io.Serializable;

public class UserSimpleData implements Serializable, com.beltetec.b.a.b.convert.Changeable<UserSimpleData> {
    private String oacg_user_id;
    private String user_nickname;
    private String user_pic;
    /**
     * is_vip is a primitive boolean, so it reads false until filled.
     */
    private boolean is_vip;

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    /** The server's copy is shown as it is. */
    @Override
    public UserSimpleData change() {
        return this;
    }
}
