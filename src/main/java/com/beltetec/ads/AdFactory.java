/*
 * Maps a platform string to a concrete ad object for each ad kind, and starts the two ad SDKs from
 * a key map. Callers compare against platforms[0] ("GDT") and platforms[1] ("DJS"). Methods differ
 * in what an unknown string gets: some return EmptyAd, which reports error -1 to the listener on
 * load, and others fall back to a concrete adapter. initSdks starts each SDK only when its app id
 * key is present in the map.
 */
package com.beltetec.ads;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.beltetec.ads.base.BannerAd;
import com.beltetec.ads.base.EmptyAd;
import com.beltetec.ads.base.FeedAd;
import com.beltetec.ads.base.FullScreenAd;
import com.beltetec.ads.base.InterstitialAd;
import com.beltetec.ads.base.RewardAd;
import com.beltetec.ads.base.SplashAd;
import com.beltetec.ad.b.tencent.GdtActivityBannerAd;
import com.beltetec.ad.b.tencent.GdtSplashAd;
import com.beltetec.ad.net.OkHttpStack;
import com.qq.e.comm.managers.GDTADManager;

import java.util.Map;

/**
 * 广告工厂类，用于创建不同平台的广告实例
 * 简化广告实例创建过程，统一管理广告平台
 */
public class AdFactory {
    // 支持的广告平台
    public static final String[] platforms = {"GDT","DJS"};
    
    /**
     * 创建开屏广告实例
     * @param activity 必须是activity
     * @param platform 广告平台，可选值：GDT、DJS
     * @return 开屏广告实例
     */
    public static SplashAd createSplashAd(Activity activity,  String platform) {
        // Matching is exact and case-sensitive, so "gdt" falls through. equals is called on
        // platform, so a null platform throws NullPointerException.
        if(platform.equals(platforms[0])){
            return new GdtSplashAd(activity);
        }
        if(platform.equals(platforms[1])){
            return new com.beltetec.ad.ttadapter.NativeExpressInterstitialAd(activity);
        }
        // Any other value, e.g. "GDT2", yields EmptyAd, whose loadSplash immediately reports error
        // -1.
        return new EmptyAd();
    }

    /**
     * Only GDT is mapped; DJS and every other string get EmptyAd.
     */
    public static FeedAd createFeedAd(Context context, String platform) {
        if(platform.equals(platforms[0])){
            return new com.beltetec.ad.b.tencent.GdtFeedAd(context);
        }
        return new EmptyAd();
    }

    /**
     * There is no EmptyAd fallback here: DJS and any unknown name both get the large banner
     * adapter.
     */
    public static BannerAd createBannerAd(Context context, String platform) {
        if(platform.equals(platforms[0])){
            return new com.beltetec.ad.b.tencent.GdtBannerAd(context);
        }
        return  new com.beltetec.ad.ttadapter.LargeBannerAd(context);
    }

    /**
     * The check is inverted: only DJS is tested, and every other value, unknown ones included,
     * gets the GDT activity banner.
     */
    public static BannerAd createActivityBannerAd(Activity activity, String platform) {
        if(platform.equals(platforms[1])){
            return new com.beltetec.ad.ttadapter.BannerExpressAd(activity);
        }
        return new GdtActivityBannerAd(activity);
    }

    /**
     * 创建激励视频广告实例
     * @param context 上下文
     * @param platform 广告平台
     * @return 激励视频广告实例
     */
    public static RewardAd createRewardAd(Context context, String platform) {
        // All non-GDT values go to the reward adapter; EmptyAd does not implement RewardAd, so it
        // cannot serve as a fallback here.
        if(platform.equals(platforms[0])){
            return new com.beltetec.ad.b.tencent.GdtRewardAd(context);
        }
        return new com.beltetec.ad.ttadapter.NativeExpressAd(context);
    }


    /**
     * 创建插屏广告实例
     * @param activity 上下文
     * @param platform 广告平台
     * @return 插屏广告实例
     */
    public static InterstitialAd createInterstitialAd(Activity activity, String platform) {
        // Three-way dispatch: GDT, DJS, otherwise EmptyAd, whose loadAndShow calls onError(-1,
        // ...).
        if(platform.equals(platforms[0])){
            return new com.beltetec.ad.b.tencent.GdtInterstitialAd(activity);
        }
        if(platform.equals(platforms[1])){
            return new com.beltetec.ad.ttadapter.SplashAdAdapter(activity);
        }
        return new EmptyAd();
    }


    /**
     * 创建全屏广告实例
     * @param context 上下文
     * @param platform 广告平台
     * @return 全屏广告实例
     */
    public static FullScreenAd createFullScreenAd(Context context, String platform) {
        // platform is ignored, so every value, GDT included, gets the same reward video adapter.
        return new com.beltetec.ad.ttadapter.RewardVideoAd(context);
    }

    
    /**
     * 初始化广告SDK
     * @param context 上下文
     * @param appIds 广告平台ID映射
     */
    public static void initSdks(Context context, Map<String, String> appIds) {
        // 初始化优量汇SDK
        String gdtAppId = appIds.get("KEY_GDT_APP_ID");
        // A missing key skips that SDK, so an empty map initializes neither SDK.
        if (gdtAppId != null) {
            GDTADManager.getInstance().initWith(context, gdtAppId);
        }
        
        // 初始化穿山甲SDK
        String ttAppId = appIds.get("KEY_DJS_APP_ID");
        if (ttAppId != null) {
            // A missing name falls back to "AD".
            String appName = appIds.get("KEY_APP_NAME");
            // Only appId and appName come from the map; every other setting is fixed here.
            TTAdSdk.init(context, new TTAdConfig.Builder()
                        .appId(ttAppId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .appName(appName == null ? "AD" : appName)
                        .titleBarTheme(1)
                        .allowShowNotify(false) //是否允许sdk展示通知栏提示
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程，true支持
                        .asyncInit(true)
                    .httpStack(new OkHttpStack())
                        .build());
        }
    }
}
