/*
 * Robolectric tests of two web screens. Two build ActivityBailianWeb from an intent with WEB_URL
 * and WEB_CHANNEL_ID extras and read the address its web view loaded, once right after setup and
 * once after recreate. The third opens the game web screen through AppNavigator with an empty
 * address and drives ActivityBlcsThird through its whole lifecycle.
 */
package com.beltetec.librarybl.mvp.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.content.Intent;
import android.widget.FrameLayout;

import com.beltetec.librarybl.R;
import com.prisavia.game.ui.ActivityBlcsThird;

import app.navigation.AppNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bailian web page sets up its configured web view in its frame and loads the address with its channel; a web game with an empty address closes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBailianWebTest {
    @Test
    public void loadsTheAddressWithItsChannel() {
        // The page address comes from the app.server system property and falls back to localhost
        // when it is unset.
        String url = System.getProperty("app.server", "http://localhost") + "/files/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBailianWeb.class)
                .putExtra("WEB_URL", url).putExtra("WEB_CHANNEL_ID", "7");
        ActivityBailianWeb web = Robolectric.buildActivity(ActivityBailianWeb.class, intent).setup().get();
        FrameLayout frame = web.findViewById(R.id.fl_web);
        assertEquals(1, frame.getChildCount());
        // The channel goes on as a channelId query parameter: with an address ending in page.html
        // and channel 7 the loaded address ends in page.html?channelId=7.
        assertEquals(url + "?channelId=7", web.getWebViewClient().getWebView().getUrl());
    }

    @Test
    public void aRecreatedPageKeepsOneChannel() {
        String url = System.getProperty("app.server", "http://localhost") + "/files/page.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityBailianWeb.class)
                .putExtra("WEB_URL", url).putExtra("WEB_CHANNEL_ID", "7");
        ActivityController<ActivityBailianWeb> web = Robolectric.buildActivity(ActivityBailianWeb.class, intent).setup();
        // Recreating runs the same intent through a new instance; the expected address holds the
        // channel parameter once, not appended a second time.
        web.recreate();
        assertEquals(url + "?channelId=7", web.get().getWebViewClient().getWebView().getUrl());
    }

    @Test
    public void anEmptyGameAddressClosesTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // openGameWeb starts the activity from the application, so its intent is read back from
        // the application's shadow.
        AppNavigator.openGameWeb(app, "", false);
        ActivityController<ActivityBlcsThird> game = Robolectric.buildActivity(ActivityBlcsThird.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertTrue(game.get().isFinishing());
        // After finishing, the screen is still taken through pause, stop and destroy so its
        // teardown code runs too.
        game.pause().stop().destroy();
    }
}
