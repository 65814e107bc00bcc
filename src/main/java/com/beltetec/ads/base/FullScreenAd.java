package com.beltetec.ads.base;

import android.app.Activity;

import java.util.Map;

/**
 * 全屏广告接口
 * 定义全屏广告的基本行为和回调
 */
public interface FullScreenAd extends AdLifecycle{

    /**
     * 全屏广告回调接口
     */
    interface FullScreenAdListener<T> {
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
         * 广告显示成功时调用
         */
        void onAdShown(T ad);

        /**
         * 广告加载成功时调用
         */
        void onAdLoaded(T ad);

        /**
         * 视频激励验证回调
         * @param ad 广告实例
         * @param verified 校验结果
         * @param rewardAmount 奖励数量
         * @param rewardName 奖励名称
         */
        void onAdRewardVerify(T ad, boolean verified, int rewardAmount, String rewardName);

        /**
         * 广告播放完成
         */
        void onComplete(T ad);
    }

    /**
     * 全屏广告回调适配器, 避免每次回调都使用实现所有虚方法
     */
    abstract class FullScreenAdAdapter<T> implements FullScreenAdListener<T>{
        /**
         * 广告被点击时调用
         *
         * @param ad
         */
        @Override
        public void onAdClicked(T ad) {

        }

        /**
         * 广告关闭时调用
         *
         * @param ad
         */
        @Override
        public void onAdClosed(T ad) {

        }

        @Override
        public void onAdShown(T ad) {

        }

        /**
         * 广告加载成功时调用
         *
         * @param ad
         */
        @Override
        public void onAdLoaded(T ad) {

        }


        /**
         * 广告播放完成
         *
         * @param ad
         */
        @Override
        public void onComplete(T ad) {

        }
    }


    /**
     * 加载全屏广告
     *
     * @param adParams   广告参数映射
     * @param adListener 广告回调监听器
     */
    void loadFullScreen(Map<String, String> adParams, FullScreenAdListener<FullScreenAd> adListener);

    /**
     * 展示全屏广告
     *
     * @param activity 必须是activity上下文
     */
    void show(Activity activity);
}
