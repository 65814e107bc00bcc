package com.beltetec.ads.base;

import android.view.ViewGroup;

import java.util.Map;

/**
 * 信息流广告接口
 * 定义信息流广告的基本行为和回调
 */
public interface FeedAd extends AdLifecycle{

    /**
     * 信息流广告回调接口
     */
    interface FeedAdListener<T> {
        /**
         * 广告加载成功时调用
         */
        void onAdLoaded(T ad);
        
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
         * 广告展示时调用
         */
        void onAdShown(T ad);
        /**
         * 广告被点击时调用
         */
        void onAdClicked(T ad);
    }

    /**
     * 信息流广告回调适配器, 避免每次回调使用实现所有
     */
    abstract class FeedAdAdapter<T> implements FeedAdListener<T>{

        /**
         * 广告加载成功时调用
         *
         * @param ad 广告对象
         */
        @Override
        public void onAdLoaded(T ad) {

        }

        /**
         * 广告加载失败时调用
         *
         * @param ad           广告对象
         * @param errorCode    错误码
         * @param errorMessage 错误信息
         */
        @Override
        public void onAdError(T ad, int errorCode, String errorMessage) {

        }

        /**
         * 广告被点击时调用
         *
         * @param ad 广告对象
         */
        @Override
        public void onAdClicked(T ad) {

        }

        @Override
        public void onAdClosed(T ad) {

        }

        @Override
        public void onAdShown(T ad) {

        }
    }

    /**
     * 加载信息流广告
     * @param adParams   广告参数映射
     * @param adListener 广告回调监听器
     */
    void loadFeed(Map<String, String> adParams, FeedAdListener<FeedAd> adListener);

    /**
     * 展示信息流广告
     * @param container 展示的布局
     */
    void showAd(ViewGroup container);

}
