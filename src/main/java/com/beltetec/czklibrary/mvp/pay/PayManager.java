/*
 * Static helper that returns the amount kept by UserInfoManager, first refreshing it from the
 * server when asked.
 */
package com.beltetec.czklibrary.mvp.pay;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.user.UserInfoManager;

/**
 * 用户金额的同步读取(在后台线程调用)
 */
public final class PayManager {

    private PayManager() {
    }

    /**
     * 从服务器读用户金额并记在 UserInfoManager; fromServer 为 false 时直接用已记下的值
     */
    public static UiUserAmountData loadUserAmount(boolean fromServer) {
        if (fromServer) {
            // blockingFirst waits for the first response and rethrows a failed request, so the
            // stored amount stays unchanged on failure.
            UserInfoManager.getInstance().setUserAmount(CzkClient.getApi().getUserAmount().blockingFirst());
        }
        return UserInfoManager.getInstance().getUserAmount();
    }
}
