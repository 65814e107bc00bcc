package com.beltetec.oacguaa.cbdata;

import java.io.Serializable;

/**
 * The signed-in user's profile on the account service: open id, name, avatar, gender, intro, email
 * and phone.
 */
public class CbUserInfoData implements Serializable {

    private String openid = "";
    private String name = "";
    private String avatar = "";
    private String gender = "";
    private String intro = "";
    private String email = "";
    private String phone = "";

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /** Copies every field of another profile into this one; null leaves this one as it is. */
    public void copy(CbUserInfoData data) {
        if (data != null) {
            this.openid = data.openid;
            this.name = data.name;
            this.avatar = data.avatar;
            this.gender = data.gender;
            this.intro = data.intro;
            this.email = data.email;
            this.phone = data.phone;
        }
    }

    /** Sets every field back to empty, as after a logout. */
    public void reset() {
        this.openid = "";
        this.name = "";
        this.avatar = "";
        this.gender = "";
        this.intro = "";
        this.email = "";
        this.phone = "";
    }

    /** The user's name, as the profile screens call it. */
    public String getNickname() {
        return name;
    }

    public void setNickname(String nickname) {
        this.name = nickname;
    }

    /** The user's gender, as the profile screens call it. */
    public String getSex() {
        return gender;
    }

    /** The user's intro, as the profile screens call it. */
    public String getDescription() {
        return intro;
    }
}
