/*
 * Loads one interstitial express ad and exposes it through the SplashAd interface, showing it
 * later on request. loadSplash clears the held ad, stores the listener and requests a square ad.
 * onNativeExpressAdLoad keeps the first ad, registers this object for its events and renders it.
 * onRenderSuccess signals onAdLoaded, after which show displays the ad on the given Activity. The
 * held ad is the shared state: load results set it, and show consumes it.
 */
package com.beltetec.ad.ttadapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.SplashAd;
import com.beltetec.ad.util.DisplayUtil;

import java.util.List;
import java.util.Map;

/**
 * Adapts a Pangle interstitial express ad to the SplashAd interface; a finished render is reported
 * as onAdLoaded.
 */
public class NativeExpressInterstitialAd extends BaseAd implements SplashAd, TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener {
    /**
     * Created once from the constructor's context.
     */
    private TTAdNative adNative;
    private SplashAdListener<SplashAd> listener;

    public NativeExpressInterstitialAd(Context context) {
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The screen width in dp, read once and used to size every request.
        this.expressWidth = DisplayUtil.getWidthDp(context);
    }

    /**
     * Null until a load returns an ad, and set back to null once it has been shown.
     */
    private TTNativeExpressAd expressAd = null;
    private float expressWidth;

    @Override
    public void show(Activity context) {
        // A loaded ad is shown only once
        if (expressAd != null) {
            expressAd.showInteractionExpressAd(context);
            // Clearing the ad makes a second show call do nothing until another load succeeds.
            expressAd = null;
        }
    }

    @Override
    public void loadSplash(Map<String, String> params, SplashAdListener<SplashAd> listener) {
        // Any earlier unshown ad is forgotten, so show can only display what this load returns.
        expressAd = null;
        this.listener = listener;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.get("KEY_DJS_AD_ID"))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressWidth - 40.0F, expressWidth - 40.0F)
                .build();
        adNative.loadInteractionExpressAd(adSlot, this);
    }

    @Override
    public void onAdClicked(View view, int type) {
        logEvent("onAdClicked");
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onAdDismiss() {
        logEvent("onAdDismiss");
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        logEvent("onAdShow");
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Both the code and the message are logged before being passed on.
        logEvent("onError:" + code + ";" + message);
        if (listener != null) {
            listener.onAdError(this, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        logEvent("onNativeExpressAdLoad");
        // An empty list is reported as an error, like the other adapters do.
        if (ads.isEmpty()) {
            // Routed through this class's onError, so an empty list is logged and reported with
            // code -1.
            onError(-1, "no ad returned");
            return;
        }
        expressAd = ads.get(0);
        expressAd.setExpressInteractionListener(this);
        expressAd.render();
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        logEvent("onRenderFail");
        if (listener != null) {
            // Render failures use code -2 here, unlike the -1 used by the other adapters, and a
            // fixed message.
            listener.onAdError(this, -2, "\u5e7f\u544a\u7ed8\u5236\u5931\u8d25");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        logEvent("onRenderSuccess");
        if (listener != null) {
            // Callers learn of the ad only after rendering completes.
            listener.onAdLoaded(this);
        }
    }
}
