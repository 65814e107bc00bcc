/*
 * Switches auto change on, runs the one-tap activity, and drains the main looper so its broadcast
 * reaches the real receiver. The flag read afterwards shows that the receiver acted on the
 * broadcast.
 */
package com.prisavia.haoduo.mvp.wallpage;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.beltetec.app.store.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The one-tap screen's broadcast reaches the wallpaper receiver: with nothing downloaded, auto change turns off. */
@RunWith(RobolectricTestRunner.class)
public class OneTapWallpaperTest {
    @Test
    public void changeRequestReachesTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        WallpaperReceiver.setOpen(app, true);
        Robolectric.buildActivity(ActivityWallpaper.class).setup();
        // Broadcast delivery is queued on the main looper, so the flag is read only after the
        // looper is idled.
        ShadowLooper.idleMainLooper();
        assertFalse(WallpaperReceiver.isOpen(app));
    }
}
