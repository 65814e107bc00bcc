package com.beltetec.czklibrary.mvp.pay;

/**
 * 打赏
 */
public interface RewardContract {

    interface RewardView {
        /**
         * @param resultCode 4 成功, 2 需要登录, 3 余额不足, 7 网络断开, 其他为失败
         */
        void rewardResult(int resultCode, String msg, String storyId, String chapterId);
    }
}
