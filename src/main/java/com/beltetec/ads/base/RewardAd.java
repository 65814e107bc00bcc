package com.beltetec.ads.base;

import java.util.Map;

/**
 * 激励视频广告接口
 * 定义激励视频广告的基本行为和回调
 */
public interface RewardAd extends AdLifecycle{
    /**
     * 激励视频广告回调接口
     */
    interface RewardAdListener<T> {
        /**
         * 广告被点击时调用
         */
        void onAdClicked(T ad);
        
        /**
         * 广告加载失败时调用
         * @param errorCode 错误码
         * @param errorMessage 错误信息
         */
        void onAdError(T ad, int errorCode, String errorMessage);

        /**
         * 广告关闭时调用
         */
        void onAdClosed(T ad);

        /**
         * 广告加载成功时调用
         * @param loadResult
         */
        void onAdLoaded(T ad, com.beltetec.ad.b.view.AdLoadResult loadResult);
    }

    /**
     * 激励视频广告适配器
     * 避免每次回调使用实现所有
     */
    abstract class RewardAdAdapter<T> implements RewardAdListener<T>{

        /**
         * 广告被点击时调用
         *
         * @param ad
         */
        @Override
        public void onAdClicked(T ad) {

        }

        /**
         * 广告加载失败时调用
         *
         * @param ad
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        @Override
        public void onAdError(T ad, int errorCode, String errorMessage) {

        }



        /**
         * 广告关闭时调用
         *
         * @param ad
         */
        @Override
        public void onAdClosed(T ad) {

        }


    }

    /**
     * 加载激励视频广告
     */
    void load(Map<String, String> adParams, RewardAdListener<RewardAd> adListener);

}
