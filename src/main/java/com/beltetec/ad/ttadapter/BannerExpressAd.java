/*
 * Loads one banner express ad with a 600 by 90 accepted size and reports its events to a
 * BannerAdListener. load stores the listener and requests the ad, with this object as the load
 * callback. onNativeExpressAdLoad takes the ad, registers this object for its events and starts
 * the render. onRenderSuccess then hands the view to the listener, which can place it with
 * addView. Load, empty-result and render failures all reach onAdError. load replaces the held ad
 * and listener, and onDestroy releases them.
 */
package com.beltetec.ad.ttadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.beltetec.ads.base.BannerAd;
import com.beltetec.ads.base.BaseAd;

import java.util.List;
import java.util.Map;

/**
 * Adapts a Pangle banner express ad at a 600 by 90 size; a click is reported as onAdClicked and a
 * rendered view is passed back through onAdRendered.
 */
public class BannerExpressAd extends BaseAd implements BannerAd, TTNativeExpressAd.AdInteractionListener, TTAdNative.NativeExpressAdListener {

    /**
     * Created once from the constructor's context and reused by every load.
     */
    private TTAdNative adNative;

    public BannerExpressAd(Context context) {
        adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    @Override
    public void addView(ViewGroup container, View view) {
        // A null view leaves the container untouched. Otherwise older children are removed so the
        // container holds only this ad, and the container is made visible in case it was hidden.
        if (view != null) {
            container.setVisibility(View.VISIBLE);
            container.removeAllViews();
            container.addView(view);
        }
    }

    /**
     * The latest loaded ad, kept so the next load or onDestroy can destroy it.
     */
    private TTNativeExpressAd expressAd;
    private BannerAdListener<BannerAd> listener;

    @Override
    public void load(Map<String, String> params, BannerAdListener<BannerAd> listener) {
        // The previous ad is destroyed before it is forgotten so a new load does not leak it.
        if (expressAd != null) {
            expressAd.destroy();
        }
        expressAd = null;
        this.listener = listener;
        // The code id is the KEY_DJS_AD_ID entry of params. A missing entry is passed on as null.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.get("KEY_DJS_AD_ID")
                )
                .setExpressViewAcceptedSize(600.0F, 90.0F)
                .setAdCount(1)
                .build();
        adNative.loadBannerExpressAd(adSlot, this);
    }

    @Override
    public void onAdClicked(View view, int type) {
        logEvent("onADClicked");
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    /**
     * Show events are not forwarded to the listener.
     */
    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdDismiss() {
        logEvent("onAdDismiss");
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onDestroy() {
        if (expressAd != null) {
            expressAd.destroy();
        }
        // With the listener cleared, later SDK callbacks are at most logged and reach no caller.
        listener = null;
    }

    @Override
    public void onError(int code, String message) {
        // Load errors are logged and passed on to the listener.
        logEvent(message);
        if (listener != null) {
            listener.onAdError(this, code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first ad is used, matching the count of one asked for. Its render result
        // arrives later in onRenderSuccess or onRenderFail. An empty list becomes error code -1.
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
        if (listener != null) {
            // The SDK's code and message are replaced by code -1 and a fixed message.
            listener.onAdError(this, -1, "\u5e7f\u544a\u7ed8\u5236\u5931\u8d25");
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        logEvent("onRenderSuccess");
        if (listener != null) {
            // This view is the one the caller passes to addView.
            listener.onAdRendered(this, view);
        }
    }
}
