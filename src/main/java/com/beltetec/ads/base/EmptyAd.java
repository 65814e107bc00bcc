/*
 * Null-object ad that AdFactory returns for unsupported platforms. Every load method immediately
 * reports error -1 with a fixed message, while show, addView and showAd do nothing. Callers can
 * therefore use it like a real ad, and the failure reaches them through the normal error callback.
 */
package com.beltetec.ads.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * 空白广告实现类，平台不支持时返回
 */
public class EmptyAd extends BaseAd implements SplashAd,BannerAd,InterstitialAd, FeedAd, FullScreenAd {

    @Override
    public void loadSplash(Map<String, String> adParams, SplashAdListener<SplashAd> adListener) {
        // A null listener is tolerated, and the call then has no effect.
        if (adListener != null) {
            adListener.onAdError(this, -1, "空白广告");
        }
    }

    @Override
    public void show(Activity activity) {

    }

 
    @Override
    public void loadFullScreen(Map<String, String> adParams, FullScreenAdListener<FullScreenAd> adListener) {
        if (adListener != null) {
            adListener.onAdError(this, -1, "空白广告");
        }
    }

    @Override
    public void load(Map<String, String> adParams, BannerAdListener<BannerAd> adListener) {
        if (adListener != null) {
            adListener.onAdError(this, -1, "空白广告");
        }
    }


    @Override
    public void addView(ViewGroup container, View adView) {

    }

    @Override
    public void loadFeed(Map<String, String> adParams, FeedAdListener<FeedAd> adListener) {
        if (adListener != null) {
            adListener.onAdError(this, -1, "空白广告");
        }
    }

    @Override
    public void showAd(ViewGroup container) {

    }

     /**
      * InterstitialAdListener takes no ad argument, so only the code and message are passed.
      */
     @Override
     public void loadAndShow(ViewGroup container, Map<String, String> adParams, InterstitialAdListener adListener) {
         if (adListener != null) {
             adListener.onError(-1, "空白广告");
         }
     }
}
