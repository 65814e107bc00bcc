/*
 * Plays a full-screen style ad inside a ViewGroup the caller gives, using the SDK's splash ad.
 * loadAndShow replaces the group's children with an inflated layout, hands the layout's skip
 * button to the SDK, and fetches and shows the ad in one call. SDK callbacks are then mapped one
 * to one onto the InterstitialAdListener, and exposure is ignored.
 */
package com.beltetec.ad.b.tencent;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.ads.R;
import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.InterstitialAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 腾讯广点通 插屏广告, 使用开屏实现
 */

public class GdtInterstitialAd extends BaseAd implements InterstitialAd, SplashADListener {
    private InterstitialAdListener listener;
    private Activity activity;
    private TextView skipView;
    private SplashAD splashAd;

    public GdtInterstitialAd(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void loadAndShow(ViewGroup viewGroup, Map<String, String> config, InterstitialAdListener listener) {
        this.listener = listener;

        View layoutContainer = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ad_container, viewGroup, false);
        viewGroup.removeAllViews();
        viewGroup.addView(layoutContainer);

        ViewGroup view = layoutContainer.findViewById(R.id.ad_container);
        skipView = layoutContainer.findViewById(R.id.btn_skip);
        // The skip button shows a loading label until the first tick replaces it with the
        // countdown.
        skipView.setText("加载中...");
        splashAd = new SplashAD(activity, skipView, config.get("KEY_GDT_AD_ID"), this, 4000);

        splashAd.fetchAndShowIn(view);
    }

    @Override
    public void onADClicked() {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onADDismissed() {
        if (listener != null) {
            listener.onAdFinished();
        }
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long l) {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onADPresent() {
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onADTick(long l) {
        // 跳过按钮
        if (skipView != null) {
            // The remaining time is rounded to whole seconds: a tick value of 3500 becomes 3.5f
            // and rounds to 4, while 3400 rounds to 3.
            skipView.setText(String.format("赞助商广告 %d秒", Math.round(l / 1000f)));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's own error code and message are passed through unchanged.
        if (listener != null) {
            listener.onError(adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
