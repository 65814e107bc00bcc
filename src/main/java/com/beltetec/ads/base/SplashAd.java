package com.beltetec.ads.base;

import android.app.Activity;

import java.util.Map;

/**
 * 开屏广告接口
 * 定义开屏广告的基本行为和回调
 */
public interface SplashAd extends AdLifecycle{

    /**
     * 开屏广告回调接口
     */
    interface SplashAdListener<T> {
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
         * 广告播放完成
         */
        void onComplete(T ad);
    }

    /**
     * 开屏广告回调适配器, 避免每次回调使用实现所有
     */
    abstract class SplashAdAdapter<T> implements SplashAdListener<T>{
        /**
         * onAdClosed has no default, so subclasses must still implement it.
         */
        @Override
        public void onAdClicked(T ad) {

        }

        @Override
        public void onAdShown(T ad) {

        }

        /**
         * 广告加载失败时调用
         *
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        @Override
        public void onAdError(T ad, int errorCode, String errorMessage) {

        }

        /**
         * 广告加载成功时调用
         */
        @Override
        public void onAdLoaded(T ad) {

        }

        /**
         * Empty by default; override it to react when playback finishes.
         */
        @Override
        public void onComplete(T ad) {

        }
    }

    /**
     * 加载开屏广告
     * @param adParams   广告参数映射
     * @param adListener 广告回调监听器
     */
    void loadSplash(Map<String, String> adParams, SplashAdListener<SplashAd> adListener);

    /**
     * 展示开屏广告
     * @param activity 必须是activity上下文
     */
    void show(Activity activity);

}
