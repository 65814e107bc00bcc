/*
 * View callbacks for the user's balance query, plus a general load error.
 */
package com.beltetec.czklibrary.mvp.pay;

import com.beltetec.czklibrary.data.uidata.UiUserAmountData;

/**
 * 用户金额
 */
public interface PayContract {

    interface PayView {
        void loadError(String error);

        void queryUserAmountOk(UiUserAmountData data);

        void queryUserAmountError(String error);
    }
}
