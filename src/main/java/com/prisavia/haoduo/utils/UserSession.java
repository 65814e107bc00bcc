/*
 * Static facade over LoginUtil for the signed-in state, the user ID and the account info, plus one
 * in-memory UiUserData profile. saveUserData stores the profile and copies its nickname and
 * picture into LoginUtil's CbUserInfoData, so getNickname and getAvatar return them afterwards.
 * release drops only the profile; logout drops it and also signs out through LoginUtil.
 */
package com.prisavia.haoduo.utils;

import com.beltetec.app.store.AppInfo;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.prisavia.haoduo.data.uidata.UiUserData;

/**
 * 当前登录用户：登录状态与账号信息取自 LoginUtil，界面用的用户资料保存在此
 */
public class UserSession {

    /**
     * Held only in memory, so it is null after process start, release or logout until saveUserData
     * runs.
     */
    private static UiUserData uiUserData;

    public static String getUserId() {
        return LoginUtil.getUserId();
    }

    public static boolean isLogin() {
        return LoginUtil.isLoggedIn();
    }

    public static boolean isValid(String userId) {
        return LoginUtil.isValidUserId(userId);
    }

    public static CbUserInfoData getOacgUserData() {
        return LoginUtil.getUserInfoData2();
    }

    public static CbUserInfoData getUserInfo() {
        return getOacgUserData();
    }

    public static UiUserData getUiUserData() {
        return uiUserData;
    }

    /**
     * 保存用户资料，昵称和头像同时写入账号信息
     */
    public static void saveUserData(UiUserData data) {
        uiUserData = data;
        CbUserInfoData info = getOacgUserData();
        // With null data the profile is cleared, but the account info keeps its old nickname and
        // avatar. With no account info, the profile is still stored.
        if (data != null && info != null) {
            info.setNickname(data.getUser_nickname());
            info.setAvatar(data.getUser_pic());
        }
    }

    public static void saveUserInfo(UiUserData data) {
        saveUserData(data);
    }

    public static String getNickname() {
        CbUserInfoData info = getOacgUserData();
        return info == null ? null : info.getNickname();
    }

    public static String getAvatar() {
        CbUserInfoData info = getOacgUserData();
        return info == null ? null : info.getAvatar();
    }

    public static String getDeviceId() {
        return AppInfo.getDeviceInfo();
    }

    public static String getChannel() {
        return AppInfo.getChannel();
    }

    /**
     * 退出应用时释放界面用的用户资料
     */
    public static void release() {
        uiUserData = null;
    }

    public static void logout() {
        uiUserData = null;
        LoginUtil.logout();
    }
}
