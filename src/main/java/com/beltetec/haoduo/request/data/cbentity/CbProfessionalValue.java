/*
 * Plain holder for one user's entry with two user ids, a nickname, a picture, an integer taste
 * value and a VIP flag; it has no conversion method, so user_pic stays as received.
 */
package com.beltetec.haoduo.request.data.cbentity;

public class CbProfessionalValue {
    private String id;
    private String oacg_user_id;
    private String old_user_id;
    private String user_nickname;
    private String user_pic;
    private int taste;
    private boolean is_vip;

    public String getId() {
        return id;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public String getOld_user_id() {
        return old_user_id;
    }

    public int getTaste() {
        return taste;
    }

    public String getUser_nickname() {
        // Substitutes an empty string for a missing nickname, so callers can use it without a null
        // check; the field itself still stores null, and no other getter substitutes a default.
        return user_nickname == null ? "" : user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setOacg_user_id(String oacg_user_id) {
        this.oacg_user_id = oacg_user_id;
    }

    public void setOld_user_id(String old_user_id) {
        this.old_user_id = old_user_id;
    }

    public void setTaste(int taste) {
        this.taste = taste;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }
}
