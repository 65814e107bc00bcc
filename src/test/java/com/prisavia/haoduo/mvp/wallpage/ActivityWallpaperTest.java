/*
 * Builds the one-tap wallpaper activity through its full start. It then uses Robolectric's record
 * of sent broadcasts to check the last broadcast's action and target package, and checks that the
 * activity finishes itself.
 */
package com.prisavia.haoduo.mvp.wallpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-tap wallpaper screen asks the wallpaper receiver for the next wallpaper and closes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityWallpaperTest {
    @Test
    public void sendsTheChangeWallpaperBroadcastToThisAppAndCloses() {
        ActivityWallpaper screen = Robolectric.buildActivity(ActivityWallpaper.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // The last entry is used because other broadcasts may be sent during setup. The package
        // check shows the intent is limited to this app.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.beltetec.haoduo.CHANGE_WALLPAPER", sent.get(sent.size() - 1).getAction());
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
        assertTrue(screen.isFinishing());
    }
}
