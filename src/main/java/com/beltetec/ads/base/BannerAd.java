package com.beltetec.ads.base;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 横幅广告接口
 * 定义横幅广告的基本行为和回调
 */
public interface BannerAd extends AdLifecycle{

    /**
     * 横幅广告回调接口
     */
    interface BannerAdListener<T> {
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
         * 广告视图渲染完毕
         */
        void onAdRendered(T ad, View adView);

        /**
         * 广告关闭
         */
        void onAdClosed(T ad);
    }

    /**
     * 横幅广告回调适配器, 避免每次回调使用实现所有
     */
    abstract class BannerAdAdapter<T> implements BannerAdListener<T>{
        /**
         * Only onAdClicked, onAdError and onAdClosed have defaults. Subclasses must still implement
         * onAdRendered.
         */
        @Override
        public void onAdClicked(T ad) {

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
         * 广告关闭
         */
        @Override
        public void onAdClosed(T ad) {

        }
    }

    /**
     * 加载横幅广告
     *  @param adParams 广告参数映射
     * @param adListener 广告回调监听器
     *
     */
    void load(Map<String, String> adParams, BannerAdListener<BannerAd> adListener);

    /**
     * Adds the rendered banner view to container.
     */
    void addView(ViewGroup container, View adView);
}
