package com.prisavia.haoduo.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beltetec.hd.ui.activity.web.BaseX5WebUi;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The titled web page that about us, the privacy dialog and login open for the policy. Robolectric's web view fetches nothing, so the check ends at the URL it is given. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPageTest {

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void opensAndLoadsPolicy() {
        ServerSetup.app();
        String url = System.getProperty("app.server") + "/html/hddm/policy/v3.html";
        ActivityTitleWeb page = Robolectric.buildActivity(ActivityTitleWeb.class,
                new Intent().putExtra(BaseX5WebUi.ACTIVITY_WEB_URL, url)).setup().get();
        assertEquals(url, shadowOf(webView(page.findViewById(com.prisavia.haoduo.R.id.fl_web))).getLastLoadedUrl());
    }
}
