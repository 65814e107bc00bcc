/*
 * Loads a reward video and reports its lifecycle to a FullScreenAdListener. loadFullScreen clears
 * the held ad, stores the listener and requests the video. onRewardVideoAdLoad keeps the ad,
 * registers this object for its events and reports onAdLoaded, and show can then play it.
 * closeReported is reset in onAdShow and set by whichever of onAdClose or onSkippedVideo comes
 * first, so each showing reports at most one close. Reward verification, completion and playback
 * errors are forwarded separately.
 */
package com.beltetec.ad.ttadapter;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.FullScreenAd;

import java.util.Map;

/**
 * Adapts a Pangle reward video to the FullScreenAd interface.
 */
public class RewardVideoAd extends BaseAd implements FullScreenAd, TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener {
    public RewardVideoAd(Context context) {
        adNative = TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * Set by onRewardVideoAdLoad and cleared at the start of each load.
     */
    private TTRewardVideoAd rewardAd = null;
    private TTAdNative adNative;
    private FullScreenAdListener<FullScreenAd> listener;
    /**
     * True once a close has been reported for the current showing.
     */
    private boolean closeReported = false;


    @Override
    public void show(Activity context) {
        if (rewardAd != null) {
            // The ad is not cleared here, so show can be called again on the same loaded ad.
            rewardAd.showRewardVideoAd(context);
        }
    }

    @Override
    public void loadFullScreen(Map<String, String> params, FullScreenAdListener<FullScreenAd> listener) {
        // Dropping the old ad means show does nothing until this load returns.
        rewardAd = null;
        this.listener = listener;
        // Logs the code id being requested.
        logEvent(params.get("KEY_DJS_AD_ID"));
        // The slot carries a reward of amount 10 with a fixed reward name and the user id "user".
        // The video settings come from the fixed values passed here.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.get("KEY_DJS_AD_ID"))
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500.0F, 500.0F)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("\u91d1\u5e01")
                .setRewardAmount(10)
                .setUserID("user")
                .setOrientation(1)
                .build();
        adNative.loadRewardVideoAd(adSlot, this);
    }


    @Override
    public void onAdClose() {
        logEvent("onAdClose");
        if (listener != null && !closeReported) {
            closeReported = true;
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onAdShow() {
        logEvent("onAdShow");
        // A new showing allows one close report again.
        closeReported = false;
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        logEvent("onAdVideoBarClick");
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onError(int code, String message) {
        logEvent("onError:" + code + ";" + message);
        if (listener != null) {
            listener.onAdError(this, code, message);
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        logEvent("onRewardVerify");
        if (listener != null) {
            listener.onAdRewardVerify(this, rewardVerify, rewardAmount, rewardName);
        }
    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        logEvent("onRewardVideoAdLoad");
        rewardAd = ad;
        // onAdLoaded fires as soon as the ad arrives. onRewardVideoCached, which comes separately,
        // is only logged.
        rewardAd.setRewardAdInteractionListener(this);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onRewardVideoCached() {
        logEvent("onRewardVideoCached");
    }

    @Override
    public void onSkippedVideo() {
        logEvent("onSkippedVideo");
        if (listener != null && !closeReported) {
            closeReported = true;
            // Skipping the video ends it through onAdClosed, the same as a normal close, and the
            // close is reported once per showing.
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onVideoComplete() {
        logEvent("onVideoComplete");

        if (listener != null) {
            // Completion is its own event and does not count as a close.
            listener.onComplete(this);
        }
    }

    @Override
    public void onVideoError() {
        logEvent("onVideoError");
        if (listener != null) {
            // Playback failures are reported as code -2 with a fixed message.
            listener.onAdError(this, -2, "\u89c6\u9891\u89c2\u770b\u5931\u8d25");
        }
    }
}
