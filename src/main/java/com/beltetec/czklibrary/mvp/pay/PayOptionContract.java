package com.beltetec.czklibrary.mvp.pay;

/**
 * 购买章节
 */
public interface PayOptionContract {

    interface PayOptionView extends PayContract.PayView {
        /**
         * @param resultCode 6 成功, 2 需要登录, 3 余额不足, 7 网络断开, 其他为失败
         */
        void payResult(int resultCode, String msg, String status);
    }
}
