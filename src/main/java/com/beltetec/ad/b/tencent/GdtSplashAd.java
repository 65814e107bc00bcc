/*
 * Loads an SDK unified interstitial ad to fill a splash slot and shows it when asked. loadSplash
 * first releases any earlier ad, then creates a new one with muted autoplay and a cap on video
 * length, and starts loading it. onADReceive reports onAdLoaded, after which show displays the ad.
 * For video ads the class also registers itself as the media listener, so a finished video reaches
 * the listener as onComplete. onDestroy releases the ad and drops the Activity reference.
 */
package com.beltetec.ad.b.tencent;

import android.app.Activity;

import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.SplashAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 腾讯广点通 插屏广告
 */
public class GdtSplashAd extends BaseAd implements SplashAd, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    private UnifiedInterstitialAD interstitialAd;
    private Activity activity;
    private SplashAdListener<SplashAd> listener;

    public GdtSplashAd(Activity activity) {
        this.activity = activity;
    }

    /**
     * Closes, then destroys, then sets the field to null, so show does nothing afterwards and
     * repeat calls are no-ops.
     */
    private void release() {
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }


    @Override
    public void show(Activity activity) {
        // Nothing is shown before loadSplash runs or after release.
        if (interstitialAd != null) {
            interstitialAd.show();
        }

    }

    @Override
    public void loadSplash(Map<String, String> config, SplashAdListener<SplashAd> listener) {
        // Releasing first means at most one ad is held, even when loadSplash is called again
        // before the last ad closes.
        release();
        this.listener = listener;
        interstitialAd = new UnifiedInterstitialAD(activity, config.get("KEY_GDT_AD_ID"), this);

        VideoOption.Builder builder = new VideoOption.Builder();
        // 静音自动播放
        builder.setAutoPlayMuted(true);
        VideoOption videoOption = builder.build();
        interstitialAd.setVideoOption(videoOption);
        //设置最大视频时长
        interstitialAd.setMaxVideoDuration(25);
        // load Ad
        interstitialAd.loadAD();
    }


    @Override
    public void onADClicked() {
        logEvent("onADClicked");
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onADClosed() {
        logEvent("onADClosed");
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onADExposure() {
        logEvent("onADExposure");
    }

    @Override
    public void onADLeftApplication() {
        logEvent("onADLeftApplication");
    }

    @Override
    public void onADOpened() {
        logEvent("onADOpened");
    }

    @Override
    public void onADReceive() {
        logEvent("onADReceive");
        // 视频类型广告
        if (interstitialAd.getAdPatternType() == 2) {
            /**
             * 设置视频播放的监听器
             */
            interstitialAd.setMediaListener(this);

        }
        // onAdLoaded comes after the media listener is set, so a caller that shows the ad at once
        // still gets video events.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        logEvent("onNoAD:" + adError.getErrorMsg());
        if (listener != null) {
            // The SDK's error details are only logged; the listener always gets -1 and a fixed
            // message.
            listener.onAdError(this, -1, "未获取到对应的广告");
        }
    }

    @Override
    public void onVideoCached() {
        logEvent("onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        // Video completion is the only media event forwarded; the other media callbacks are empty.
        if (listener != null) {
            listener.onComplete(this);
        }
    }

    @Override
    public void onVideoError(AdError adError) {

    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }
}
