/*
 * Static shortcuts to the manager singleton: isLogin rechecks all centers, and logout logs each
 * one out.
 */
package com.beltetec.oacguaa.sdk;

public class UserUtil {

    /**
     * 客户端是否登录
     *
     * @return true or false
     */
    public static boolean isLogin() {
        return OacgUaaManage.get().isLogin();
    }

    public static void logout() {
        OacgUaaManage.get().logout();
    }
}
