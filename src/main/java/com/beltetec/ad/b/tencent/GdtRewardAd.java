/*
 * Serves a rewarded slot with a native express ad. load starts a request for one ad, and
 * onADLoaded stores the first view and hands it to the listener inside an AdLoadResult whose
 * render method draws it. The caller therefore decides where to attach the view and when to render
 * it. Clicks, closes, no-ad results and render failures go to the RewardAdListener, while the
 * other callbacks are only logged. The view stays in nativeAdView until a later load replaces it.
 */
package com.beltetec.ad.b.tencent;

import android.content.Context;
import android.view.View;

import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.RewardAd;
import com.beltetec.ad.b.view.AdLoadResult;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * 广点通 激励视频广告，此处使用feed广告实现
 */
public class GdtRewardAd extends BaseAd
        implements RewardAd,
        NativeExpressAD.NativeExpressADListener {

    private Context context;
    private RewardAdListener<RewardAd> listener;
    private NativeExpressADView nativeAdView;

    public GdtRewardAd(Context context) {
        this.context = context;
    }

    @Override
    public void load(Map<String, String> config, RewardAdListener<RewardAd> listener) {
        this.listener = listener;
        // The ad id comes from the KEY_GDT_AD_ID entry, and the video options match those set by
        // the banner and feed loaders.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(-1, ADSize.AUTO_HEIGHT), config.get("KEY_GDT_AD_ID"), this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);

        nativeExpressAD.loadAD(1);
    }


    @Override
    public void onADClicked(NativeExpressADView ad) {
        logEvent("onADClicked");
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        logEvent("onADCloseOverlay");
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        logEvent("onADClosed");
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        logEvent("onADExposure");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        logEvent("onADLeftApplication");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        logEvent("onADLoaded");
        nativeAdView = list.get(0);

        if (listener != null) {
            // The anonymous subclass supplies the rendering, because AdLoadResult's own render
            // does nothing.
            listener.onAdLoaded(this, new AdLoadResult(nativeAdView) {
                @Override
                public void render() {
                    View view = getView();
                    // The type check also rejects a null view and guards the cast, so a view that
                    // is not an express ad view is skipped without error.
                    if (view != null && view instanceof NativeExpressADView) {
                        ((NativeExpressADView) view).render();
                    }
                }
            });
        }
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        logEvent("onADOpenOverlay");
    }

    @Override
    public void onNoAD(AdError adError) {
        logEvent("onNoAD:" + adError.getErrorMsg());
        if (listener != null) {
            // Load failures keep the SDK's own error code and message.
            listener.onAdError(this, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        logEvent("onRenderFail");
        if (listener != null) {
            // A render failure has no SDK error object, so a fixed code of -1 is reported with a
            // fixed message.
            listener.onAdError(this, -1, "广告绘制失败");
        }
    }

    /**
     * Success is only logged; the listener hears nothing more until a click, a close or an error.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        logEvent("onRenderSuccess");
    }
}
