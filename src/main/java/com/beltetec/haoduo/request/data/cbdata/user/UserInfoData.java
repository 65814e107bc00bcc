/*
 * A user's profile read through getters: fans, hots and supports values alongside the
 * oacg_user_id, nickname, picture and VIP flag.
 */
package com.beltetec.haoduo.request.data.cbdata.user;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    /**
     * fans and supports are long while hots is int, and all three read 0 until filled.
     */
    private long fans;
    private int hots;
    private String oacg_user_id;
    private long supports;
    private String user_nickname;
    private String user_pic;
    private boolean is_vip;

    public long getFans() {
        return fans;
    }

    public int getHots() {
        return hots;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public long getSupports() {
        return supports;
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
}
