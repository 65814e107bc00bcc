/*
 * Keeps one eagerly created holder of the user's amount data, starting from an empty
 * UiUserAmountData so getUserAmount does not return null.
 */
package com.beltetec.czklibrary.user;

import com.beltetec.czklibrary.data.uidata.UiUserAmountData;

/**
 * 登录用户的金额(余额与收入), 最近一次从服务器查到的值
 */
public class UserInfoManager {

    private static final UserInfoManager instance = new UserInfoManager();

    private UiUserAmountData userAmount = new UiUserAmountData();

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        return instance;
    }

    public UiUserAmountData getUserAmount() {
        return userAmount;
    }

    public void setUserAmount(UiUserAmountData userAmount) {
        // A null argument is ignored, so the last stored value, or the initial empty one, stays in
        // place.
        if (userAmount != null) {
            this.userAmount = userAmount;
        }
    }
}
