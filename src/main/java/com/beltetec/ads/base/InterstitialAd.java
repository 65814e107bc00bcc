package com.beltetec.ads.base;

import android.view.ViewGroup;

import java.util.Map;

/**
 * 插屏广告接口
 * 定义插屏广告的基本行为和回调
 */
public interface InterstitialAd extends AdLifecycle{

    /**
     * 插屏广告回调接口
     */
    interface InterstitialAdListener {
        /**
         * 广告结束时调用
         */
        void onAdFinished();
        
        /**
         * 广告加载失败时调用
         * @param errorCode 错误码
         * @param errorMessage 错误信息
         */
        void onError(int errorCode, String errorMessage);

        /**
         * 插屏广告展示时调用
         */
        void onShow();

        /**
         * 广告加载成功时调用
         */
        void onAdLoaded();

        /**
         * 广告被点击时调用
         */
        void onClick();

    }

    /**
     * 插屏广告回调适配器
     * 避免每次回调都使用实现所有抽象方法
     */
    abstract class InterstitialAdAdapter implements InterstitialAdListener{

        /**
         * onAdFinished and onError stay abstract, so every listener must handle both the end of
         * the ad and the error case.
         */
        @Override
        public void onShow() {

        }

        /**
         * Empty by default; override it to react to clicks.
         */
        @Override
        public void onClick() {

        }
        /**
         * Empty by default; override it to react when the interstitial has loaded.
         */
        @Override
        public void onAdLoaded() {

        }

    }

    /**
     * 加载插屏广告
     * @param adParams 广告参数映射
     * @param adListener 广告回调监听器
     */
    void loadAndShow(ViewGroup container, Map<String, String> adParams, InterstitialAdListener adListener);

}
