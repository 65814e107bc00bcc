/*
 * Loads a splash ad into a caller's container and reports its events through the InterstitialAd
 * listener interface. loadAndShow stores the listener and container and requests the ad with a
 * 3000 timeout. onSplashAdLoad signals onAdLoaded, puts the splash view into the container and
 * registers this object for the ad's events. Skips and the end of the display time both end in
 * onAdFinished. Load errors and timeouts go to onError. The listener and container are shared
 * state that each loadAndShow replaces.
 */
package com.beltetec.ad.ttadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.InterstitialAd;

import java.util.Map;

/**
 * Adapts a Pangle splash ad to the InterstitialAd interface.
 */
public class SplashAdAdapter extends BaseAd implements InterstitialAd, TTSplashAd.AdInteractionListener, TTAdNative.SplashAdListener {
    /**
     * Built once per instance from the constructor's context.
     */
    TTAdNative adNative;

    public SplashAdAdapter(Context context) {
        adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Set by each loadAndShow and read by every callback.
     */
    InterstitialAdListener listener;
    /**
     * The container the splash view is placed into when the ad arrives.
     */
    ViewGroup container;

    @Override
    public void loadAndShow(final ViewGroup container, Map<String, String> params, InterstitialAdListener listener) {
        this.listener = listener;
        this.container = container;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.get("KEY_DJS_AD_ID"))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // If no ad arrives within the 3000 passed as the timeout, the SDK calls onTimeout.
        adNative.loadSplashAd(adSlot, this, 3000);
    }

    @Override
    public void onAdClicked(View view, int type) {
        logEvent("onAdClicked");
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        logEvent("onAdShow");
        if (listener != null) {
            listener.onShow();
        }
    }

    /**
     * Skipping the ad and letting it run out both end the ad through onAdFinished.
     */
    @Override
    public void onAdSkip() {
        logEvent("onAdSkip");
        if (listener != null) {
            listener.onAdFinished();
        }
    }

    @Override
    public void onAdTimeOver() {
        logEvent("onAdTimeOver");
        if (listener != null) {
            listener.onAdFinished();
        }
    }

    @Override
    public void onError(int code, String message) {
        logEvent("onError:" + code + ";" + message);
        if (listener != null) {
            // The SDK's code and message are passed on unchanged.
            listener.onError(code, message);
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd splashAd) {
        logEvent("onSplashAdLoad");
        // A null ad has nothing to show, so finish right away.
        if (splashAd == null) {
            if (listener != null) {
                listener.onAdFinished();
            }
            return;
        }
        if (listener != null) {
            // onAdLoaded is reported before the container is checked, so a listener can get
            // onAdLoaded followed at once by onAdFinished.
            listener.onAdLoaded();
        }
        if (container != null) {
            // Old children are removed so only the splash view is shown.
            container.removeAllViews();
            container.addView(splashAd.getSplashView());
            // Events are bound only when the view was actually placed.
            splashAd.setSplashInteractionListener(this);
        } else {
            // Nowhere to show the ad, so finish right away
            if (listener != null) {
                listener.onAdFinished();
            }
        }
    }


    @Override
    public void onTimeout() {
        logEvent("onTimeout");
        if (listener != null) {
            // Timeouts are reported as code -1 with a fixed message.
            listener.onError(-1, "\u7f51\u7edc\u8d85\u65f6");
        }
    }


}
