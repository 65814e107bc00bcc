/*
 * Static entry points for login state. login and logout first update the stored IDs through
 * AccountManager and then broadcast the new state through setLoginStatus. isLoggedIn defers to
 * AccountManager, while the user ID, token and user info come from the first center of the UAA SDK
 * manager. "0" stands for a guest, which matches isValidUserId.
 */
package com.beltetec.app.store;

import android.text.TextUtils;

import com.beltetec.account.AccountManager;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.lifecycle.holder.RefreshAllHolder;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.UaaCenter;

//登录用户信息管理
public class LoginUtil {


    public static void setLoginStatus(boolean login) {
        // The status is posted under the "TYPE_LOGIN_STATUS" key before the refresh, and the
        // refresh receives whatever ID the SDK reports at that moment.
        MessageViewModel.getInstance().postValue("TYPE_LOGIN_STATUS", login);


        RefreshAllHolder.getInstance().refresh(login, getUserId());

    }


    public static UaaCenter getUaaCenter() {
        return OacgUaaManage.get().getFirstCenter();
    }

    public static String getUserIdOrGuest() {
        String userId = "";
        if (isLoggedIn()) {
            userId = getUserId();
        } else {
            // "0" is the guest ID; isValidUserId rejects it, so a guest never counts as logged in.
            userId = "0";
        }
        return userId;
    }


    public static UserState getUserData() {
        return BalanceHolder.getInstance().getBalance();
    }

    public static String getUserId() {
        return getUaaCenter().getCbUserTokenData().getUser_id();
    }


    public static CbUserInfoData getUserInfoData2() {
        return getUaaCenter().getUserInfoData();
    }

    /**
     * 获取当前登录者的 token
     */
    public static String getToken2() {
        return getUaaCenter().getToken();
    }

    public static boolean isValidUserId(String user_id) {
        // Null, "" and "0" are invalid, and any other string, for example "42", is valid.
        return !TextUtils.isEmpty(user_id) && !user_id.equals("0");
    }

    //判断是否登录
    public static boolean isLoggedIn() {
        return AccountManager.getInstance().isLogin();
    }

    /**
     * 判断用户状态是否正常
     */
    public static boolean checkUserState() {
        // Performs the same check as isVip.
        return ScoreHolder.getInstance().isScoreEnabled();
    }

    /** VIP status is the score being enabled, as VipCardPresenter reads it. */
    public static boolean isVip() {
        return ScoreHolder.getInstance().isScoreEnabled();
    }

    public static void login(String user_id, String token) {
        // The IDs are saved before the broadcast, so listeners that read AccountManager see the
        // new ID.
        AccountManager.getInstance().saveUid(user_id, token);
        setLoginStatus(true);
    }

    public static void logout() {

        AccountManager.getInstance().logout();
        setLoginStatus(false);

    }
}
