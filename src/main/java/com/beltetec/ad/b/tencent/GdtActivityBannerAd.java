/*
 * Shows a single banner ad for an Activity inside a container the caller supplies. load builds the
 * banner view at once and hands it to the listener through onAdRendered before any ad content is
 * requested. The request itself starts only when addView attaches the view and calls loadAD. The
 * SDK then reports back through the callbacks below, which pass click, close and no-ad events to
 * the stored BannerAdListener and only log the rest. onDestroy clears the listener before
 * destroying the view, so callbacks that arrive during teardown are dropped.
 */
package com.beltetec.ad.b.tencent;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beltetec.ads.base.BannerAd;
import com.beltetec.ads.base.BaseAd;
import com.beltetec.ad.util.DisplayUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 腾讯广点通 统一 Banner广告
 */
public class GdtActivityBannerAd extends BaseAd implements BannerAd, UnifiedBannerADListener {

    private Activity activity;
    private UnifiedBannerView bannerView;
    private BannerAdListener<BannerAd> listener;

    public GdtActivityBannerAd(Activity activity) {
        this.activity = activity;
    }

    // 按屏幕宽度计算，宽高比 6.4:1
    private FrameLayout.LayoutParams bannerParams(int width) {
        // Height follows from the screen width at the 6.4 ratio, rounded: a 1080 px wide screen
        // gives 1080 / 6.4 = 168.75, so the banner is 169 px high.
        int screenWidth = DisplayUtil.getScreenWidth(activity);
        logEvent("width:" + screenWidth);
        return new FrameLayout.LayoutParams(screenWidth, Math.round(screenWidth / 6.4f));
    }


    @Override
    public void addView(ViewGroup viewGroup, View view) {
        // Does nothing if load has not run or onDestroy has cleared the view; otherwise the
        // container's old children are removed so that only this banner remains in it.
        if (bannerView != null) {
            viewGroup.removeAllViews();
            viewGroup.addView(bannerView, bannerParams(viewGroup.getWidth()));
            bannerView.loadAD();
        }


    }

    @Override
    public void load(Map<String, String> config, BannerAdListener<BannerAd> listener) {
        this.listener = listener;

        // A repeat load destroys the previous banner before replacing it, so only one SDK banner
        // view is held at a time.
        if (bannerView != null) {
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView(activity, config.get("KEY_GDT_AD_ID"), this);
        if (this.listener != null) {
            this.listener.onAdRendered(this, bannerView);
        }
    }

    @Override
    public void onDestroy() {
        this.listener = null;
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }


    // 广告点击
    @Override
    public void onADClicked() {
        logEvent("onADClicked");
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    // 关闭浮层
    @Override
    public void onADCloseOverlay() {
        logEvent("onADCloseOverlay");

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

    // 广告点击离开应用，触发于onADClicked之后。
    @Override
    public void onADLeftApplication() {
        logEvent("onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        logEvent("onADOpenOverlay");
    }

    @Override
    public void onADReceive() {
        logEvent("onADReceive");
    }

    @Override
    public void onNoAD(AdError adError) {
        logEvent("onNoAD:" + adError.getErrorMsg());
        if (listener != null) {
            listener.onAdError(this, adError.getErrorCode(), adError.getErrorMsg());
        }
    }
}
