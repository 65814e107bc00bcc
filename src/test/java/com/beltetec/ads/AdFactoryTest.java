package com.beltetec.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetec.ads.base.BannerAd;
import com.beltetec.ads.base.InterstitialAd;

import java.util.ArrayList;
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
}
