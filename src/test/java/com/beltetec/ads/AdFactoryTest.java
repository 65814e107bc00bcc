package com.beltetec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetec.ads.base.BannerAd;
import com.beltetec.ads.base.FeedAd;
import com.beltetec.ads.base.InterstitialAd;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdFactoryTest {
    /** With no ad to be had, the splash's interstitial and the banner report an error, so the screens move on. */
    @Test
    public void noAdReachesTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        for (String platform : AdFactory.platforms) {
            AdFactory.createInterstitialAd(activity, platform).loadAndShow(new FrameLayout(activity), new HashMap<String, String>(),
                    new InterstitialAd.InterstitialAdAdapter() {
                        @Override public void onAdFinished() { calls.add("loaded"); }
                        @Override public void onError(int code, String msg) { calls.add("error"); }
                    });
        }
        AdFactory.createBannerAd(activity, "GDT").load(new HashMap<String, String>(), new BannerAd.BannerAdAdapter<BannerAd>() {
            @Override public void onAdRendered(BannerAd ad, View adView) { calls.add("rendered"); }
            @Override public void onAdError(BannerAd ad, int code, String msg) { calls.add("banner error"); }
        });
        assertEquals("[error, error, banner error]", calls.toString());
    }

    /** A GDT feed ad, heard as the big-image browser hears it, is put in the container once the SDK has loaded it; its drawing counts as shown, not as a click. */
    @Test
    public void feedAdIsShownOnLoadAndItsRenderIsNoClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout adContent = new FrameLayout(activity);
        final List<String> calls = new ArrayList<>();
        FeedAd ad = AdFactory.createFeedAd(activity, "GDT");
        ad.loadFeed(new HashMap<String, String>(), new FeedAd.FeedAdAdapter<FeedAd>() {
            @Override public void onAdLoaded(FeedAd loaded) { calls.add("loaded"); loaded.showAd(adContent); }
            @Override public void onAdShown(FeedAd shown) { calls.add("shown"); }
            @Override public void onAdClicked(FeedAd clicked) { calls.add("clicked"); }
        });
        // The SDK's calls for an ad that loads and draws (its stand-in only reports no ad).
        NativeExpressADView adView = new NativeExpressADView(activity);
        ((NativeExpressAD.NativeExpressADListener) ad).onADLoaded(Collections.singletonList(adView));
        ((NativeExpressAD.NativeExpressADListener) ad).onRenderSuccess(adView);
        assertEquals("[loaded, shown]", calls.toString());
        assertSame(adContent, adView.getParent().getParent().getParent());
    }
}
