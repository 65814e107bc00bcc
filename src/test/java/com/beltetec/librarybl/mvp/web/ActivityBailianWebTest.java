package com.beltetec.librarybl.mvp.web;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.FrameLayout;

import com.beltetec.librarybl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bailian web page sets up its configured web view in its frame and loads the address with its channel. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBailianWebTest {
    @Test
    public void loadsTheAddressWithItsChannel() {
        String url = System.getProperty("app.server", "http://localhost") + "/files/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBailianWeb.class)
                .putExtra("WEB_URL", url).putExtra("WEB_CHANNEL_ID", "7");
        ActivityBailianWeb web = Robolectric.buildActivity(ActivityBailianWeb.class, intent).setup().get();
        FrameLayout frame = web.findViewById(R.id.fl_web);
        assertEquals(1, frame.getChildCount());
        assertEquals(url + "?channelId=7", web.getWebViewClient().getWebView().getUrl());
    }
}
