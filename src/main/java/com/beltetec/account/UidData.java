/*
 * Mutable holder for the current user ID that AccountManager.isLogin reads back; the value passed
 * to setNewUid is dropped.
 */
package com.beltetec.account;

/**
 * 存储用户信息
 */
public class UidData {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // 新UID不保存
    public void setNewUid(String uid) {
    }
}
