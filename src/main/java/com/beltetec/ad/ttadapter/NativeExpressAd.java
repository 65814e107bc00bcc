/*
 * Loads one feed express ad as wide as the screen and reports it through the RewardAd listener
 * interface. load stores the listener and requests the ad with an open height.
 * onNativeExpressAdLoad takes the ad, registers this object for its events and renders it.
 * onRenderSuccess wraps the view in an AdLoadResult and passes it on as onAdLoaded. Load,
 * empty-result and render failures all reach onAdError.
 */
package com.beltetec.ad.ttadapter;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.RewardAd;
import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.ad.util.DisplayUtil;

import java.util.List;
import java.util.Map;

/**
 * Adapts a Pangle feed express ad to the RewardAd interface; the rendered view is handed over
 * through onAdLoaded wrapped in an AdLoadResult.
 */
public class NativeExpressAd extends BaseAd implements RewardAd, TTNativeExpressAd.AdInteractionListener, TTAdNative.NativeExpressAdListener {
    private TTAdNative adNative;

    public NativeExpressAd(Context context) {
        // Built once per instance and reused by each load.
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        // The width in dp is read once here, so every later load uses the width measured at
        // construction.
        this.expressWidth = DisplayUtil.getWidthDp(context);
    }

    /**
     * The ad from the last load, destroyed again when the next load starts.
     */
    private TTNativeExpressAd expressAd;
    private RewardAdListener<RewardAd> listener;
    /**
     * Accepted width in dp passed to the ad slot on every load.
     */
    private float expressWidth;

    @Override
    public void load(Map<String, String> params, RewardAdListener<RewardAd> listener) {
        // The previous ad is destroyed before a new one is requested.
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = null;
        this.listener = listener;
        // A height of 0 lets the ad choose its own height
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.get("KEY_DJS_AD_ID"))
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressWidth, 0.0F)
                .setAdCount(1)
                .build();
        // A feed express load, unlike the banner loads used elsewhere, with this object receiving
        // the result.
        adNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void onAdClicked(View view, int type) {
        logEvent("onADClicked");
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
    }

    @Override
    public void onError(int code, String message) {
        // Load errors are logged and reported to the listener.
        logEvent(message);
        if (listener != null) {
            listener.onAdError(this, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // The first ad is used and rendered. An empty list becomes code -1 with a fixed message.
        if (ads.size() > 0) {
            expressAd = ads.get(0);
            expressAd.setExpressInteractionListener(this);
            expressAd.render();
        } else {
            if (listener != null) {
                listener.onAdError(this, -1, "\u672a\u83b7\u53d6\u5230\u5e7f\u544a\u4fe1\u606f");
            }
        }
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        logEvent("onRenderFail");
        if (listener != null){
            // The SDK's code and message are replaced by code -1 and a fixed message.
            listener.onAdError(this, -1, "\u5e7f\u544a\u7ed8\u5236\u5931\u8d25");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        logEvent("onRenderSuccess");
        if (listener != null) {
            // The listener hears onAdLoaded only after rendering, so the AdLoadResult always
            // carries a rendered view.
            listener.onAdLoaded(this, new AdLoadResult(view));
        }
    }
}
