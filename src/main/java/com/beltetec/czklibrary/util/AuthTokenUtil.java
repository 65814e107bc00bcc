/*
 * Static front over the user-center SDK for login state, user data and tokens: every method goes
 * through OacgUaaManage or its first center, fetched anew on each call, so nothing is cached here.
 * Plain reads return at once, while refreshToken and checkToken reach the network. checkToken
 * wraps its work in an RxJava Observable that runs on the io scheduler.
 */
package com.beltetec.czklibrary.util;

import com.beltetec.oacguaa.cbdata.CbBinderData;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.UaaCenter;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录状态与令牌: 取自用户中心(OacgUaaManage)的第一个中心
 */
public final class AuthTokenUtil {

    private AuthTokenUtil() {
    }

    /**
     * Looked up again on every call rather than kept in a field.
     */
    private static UaaCenter center() {
        return OacgUaaManage.get().getFirstCenter();
    }

    public static boolean isLogin() {
        return OacgUaaManage.get().isLogin();
    }

    public static CbUserInfoData getUserInfo() {
        return center().getUserInfoData();
    }

    public static String getUserId() {
        return center().getCbUserTokenData().getUser_id();
    }

    public static CbBinderData getBinderData() {
        return center().getBinderData();
    }

    /**
     * 已登录时为用户令牌, 否则为客户端令牌
     */
    public static String getToken() {
        return center().getToken();
    }

    public static String getClientToken() {
        return center().getCbTokenData().getAccess_token();
    }

    /**
     * 刷新令牌, 失败时为 false; 会访问网络, 不可在主线程调用
     */
    public static boolean refreshToken() {
        // Only IOException is turned into false; any other exception from the SDK reaches the
        // caller.
        try {
            return center().refreshToken();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在 io 线程取得(必要时刷新)令牌, 取不到时报错
     */
    public static Observable<Boolean> checkToken() {
        // Nothing runs until subscribed; the Observable then emits true when a token came back,
        // false when it was null, and onError if the call throws.
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return center().getTokenWithRefresh() != null;
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 令牌检查未通过时退出登录
     */
    public static void setLoggedIn(boolean loggedIn) {
        // Only false acts: passing true leaves the login state as it is.
        if (!loggedIn) {
            OacgUaaManage.get().logout();
        }
    }

    public static void clearToken() {
        OacgUaaManage.get().clearAllToken();
    }

    public static void logout() {
        OacgUaaManage.get().logout();
    }
}
