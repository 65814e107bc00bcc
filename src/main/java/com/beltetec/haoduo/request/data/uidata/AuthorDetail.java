/*
 * Stores an author's nickname, avatar and CbAuthorData, each null until its setter is called; the
 * getters return those references as last set.
 */
package com.beltetec.haoduo.request.data.uidata;

import com.beltetec.haoduo.request.data.cbdata.cosplay.CbAuthorData;

import java.util.List;

public class AuthorDetail {
    private String nickname;
    private String avatar;

    public CbAuthorData getAuthor() {
        return author;
    }

    private CbAuthorData author;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAuthor(CbAuthorData author) {
        this.author = author;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEntries(List<Badge> exits) {

    }

    public void setBio(String bio) {

    }

    public void setAge(int age) {

    }

    public void setCity(String city) {

    }

    public void setLevel(int level) {

    }

    public void setScore(int socre) {

    }

    public void setTitle(String title) {

    }


    public static class Badge {
        public Badge(String id, String icon) {

        }
    }
}
