/*
 * Holds a basic user profile, with ids kept as strings that default to "0" and text fields that
 * default to empty. clone copies all seven fields from another instance into this one, and reset
 * restores the defaults, so a single object can be refilled and cleared in place.
 */
package com.beltetec.haoduo.request.data.uidata;

/**
 * 用户基本信息
 */

public class UiUserData {
    /**
     * The id-like fields default to the string "0" rather than null, so callers can compare
     * against "0" without a null check.
     */
    private String id = "0";
    private String user_id = "0";
    private String oacg_user_id = "0";
    private String user_nickname = "";
    private String user_pic = "";
    private String user_desc = "";
    private String head_pic = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOacg_user_id() {
        return oacg_user_id;
    }

    public void setOacg_user_id(String oacg_user_id) {
        this.oacg_user_id = oacg_user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUser_desc() {
        return user_desc;
    }

    public void setUser_desc(String user_desc) {
        this.user_desc = user_desc;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    /**
     * clone is an overload that takes a parameter; it is not Object.clone. It overwrites this
     * object from the argument and shares the argument's String references. On null it returns
     * false and leaves every field unchanged.
     */
    public boolean clone(UiUserData userdata) {
        if (userdata == null)
            return false;
        setId(userdata.getId());
        setUser_id(userdata.getUser_id());
        setOacg_user_id(userdata.getOacg_user_id());
        setUser_pic(userdata.getUser_pic());
        setUser_nickname(userdata.getUser_nickname());
        setUser_desc(userdata.getUser_desc());
        setHead_pic(userdata.getHead_pic());
        return true;
    }

    /**
     * reset assigns the same values as the field initializers. A new field therefore has to be
     * added to the initializers, to clone and to reset together to stay consistent.
     */
    public void reset() {
        setId("0");
        setUser_id("0");
        setOacg_user_id("0");
        setUser_pic("");
        setUser_nickname("");
        setUser_desc("");
        setHead_pic("");
    }
}
