/*
 * Loads one native express ad as a feed item and shows it on demand. loadFeed starts the request,
 * and onADLoaded stores the first view and tells the listener onAdLoaded. showAd later wraps that
 * view in an inflated container layout and calls render. A successful render is forwarded as
 * onAdShown, so the listener sees loaded and shown as two separate steps. The same nativeAdView
 * field is read by showAd and cleared by release, which both the close click and onDestroy call.
 */
package com.beltetec.ad.b.tencent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.beltetec.ads.R;
import com.beltetec.ads.base.BaseAd;
import com.beltetec.ads.base.FeedAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.Map;

/**
 * 腾讯广点通 feed ad
 */

public class GdtFeedAd extends BaseAd implements FeedAd,
        NativeExpressAD.NativeExpressADListener, View.OnClickListener {
    private Context context;
    private NativeExpressADView nativeAdView;
    private FeedAdListener<FeedAd> listener;

    public GdtFeedAd(Context context) {
        this.context = context;
    }

    /**
     * Destroys the SDK view and sets the field to null, so any further call does nothing.
     */
    private void release() {
        if (nativeAdView != null) {
            nativeAdView.destroy();
            nativeAdView = null;
        }
    }

    @Override
    public void loadFeed(Map<String, String> config, FeedAdListener<FeedAd> listener) {
        this.listener = listener;
        // A new NativeExpressAD is built for every load, with the ad id taken from the
        // KEY_GDT_AD_ID config entry.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(context, new ADSize(-1, ADSize.AUTO_HEIGHT), config.get("KEY_GDT_AD_ID"), this);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        nativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);

        nativeExpressAD.loadAD(1);
    }

    // 广告点击
    @Override
    public void onADClicked(NativeExpressADView ad) {
        logEvent("onADClicked");
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    // NativeExpressADView视图跳转至内置浏览器或者第三方浏览器时被关闭时回调。
    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
        logEvent("onADCloseOverlay");
    }

    // 广告被关闭
    @Override
    public void onADClosed(NativeExpressADView adView) {
        logEvent("onADClosed");
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    // 广告曝光
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        logEvent("onADExposure");
    }

    // 广告点击离开应用，触发于onADClicked之后。
    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        logEvent("onADLeftApplication");
    }

    //广告加载，返回广告容器的list
    @Override
    public void onADLoaded(final List<NativeExpressADView> list) {
        logEvent("onADLoaded");
        // Only the first view is kept, matching the single ad requested in loadFeed.
        nativeAdView = list.get(0);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    //NativeExpressADView视图跳转至内置浏览器或者第三方浏览器时回调。
    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        logEvent("onADOpenOverlay");
    }

    // 广告关闭
    @Override
    public void onClick(View v) {
        // Runs when the close view registered in showAd is clicked: the clicked view's grandparent
        // is hidden and the ad is released. onAdClosed fires even when that grandparent is not a
        // ViewGroup.
        ViewParent parentParent = v.getParent().getParent();
        if (parentParent != null && parentParent instanceof ViewGroup) {
            ((ViewGroup) parentParent).setVisibility(View.GONE);
            release();
        }
        if (listener != null) {
            listener.onAdClosed(this);
        }


    }

    @Override
    public void onDestroy() {
        release();
        this.listener = null;
    }

    // 广告加载失败，返回广告失败的原因
    @Override
    public void onNoAD(AdError adError) {
        logEvent("onNoAD:" + adError.getErrorMsg());
        if (listener != null) {
            listener.onAdError(this, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        logEvent("onRenderFail");
        if (listener != null) {
            listener.onAdError(this, -1, "广告绘制失败");
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        logEvent("onRenderSuccess");
        // This is the only place onAdShown is sent, so a render that never completes leaves the
        // listener at onAdLoaded.
        if (listener != null) {
            listener.onAdShown(this);
        }
    }


    // 显示广告

    @Override
    public void showAd(ViewGroup viewGroup) {
        // Before loadFeed succeeds, or after release, nothing is shown and the target group is
        // left as it was.
        if (nativeAdView != null) {
            viewGroup.removeAllViews();
            viewGroup.setVisibility(View.VISIBLE);
            // Inflating with attachToRoot false lets viewGroup supply the layout parameters, while
            // the addView on the next line does the actual attaching.
            View adContainer = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_ad_native_container, viewGroup, false);
            viewGroup.addView(adContainer);
            ViewGroup container = adContainer.findViewById(R.id.container);
            // The close button starts hidden but still gets this class as its click listener, so
            // onClick can run only if something makes the button visible.
            adContainer.findViewById(R.id.close).setVisibility(View.GONE);
            adContainer.findViewById(R.id.close).setOnClickListener(this);
            container.addView(nativeAdView);
            nativeAdView.render();
        }
    }
}
