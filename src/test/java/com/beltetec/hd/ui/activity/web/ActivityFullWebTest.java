/*
 * Opens the full-screen web page with an address built from the app.server system property. It
 * checks that the frame holds exactly one child, the web view, and that the view holds that
 * address. Opened without the address extra, the page is finishing right after setup.
 */
package com.beltetec.hd.ui.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;

import com.beltetec.hd.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The full-screen web page puts a web view in its frame and loads the address it is given; no address, no screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFullWebTest {
    @Test
    public void loadsTheGivenAddressAndClosesWithoutOne() {
        // The fallback base is used when the property is unset, so the test runs without extra
        // configuration.
        String url = System.getProperty("app.server", "http://localhost") + "/files/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFullWeb.class)
                .putExtra(BaseX5WebUi.ACTIVITY_WEB_URL, url);
        ActivityFullWeb web = Robolectric.buildActivity(ActivityFullWeb.class, intent).setup().get();
        FrameLayout frame = web.findViewById(R.id.fl_web);
        assertEquals(1, frame.getChildCount());
        // webController is read directly, which works because the test shares the activity's
        // package.
        assertEquals(url, web.webController.getWebView().getUrl());

        ActivityFullWeb empty = Robolectric.buildActivity(ActivityFullWeb.class).setup().get();
        assertTrue(empty.isFinishing());
    }
}
