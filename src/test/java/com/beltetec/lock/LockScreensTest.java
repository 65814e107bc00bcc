/*
 * Robolectric tests of the lock screen activity ActivityLockMain and of starting the lock from the
 * settings. The screen tests build the activity, then idle the main looper or wait with
 * ServerSetup.idleWhile so posted work and the server's picture land before views are read. The
 * settings test reads started services and sent broadcasts in the order the application's shadow
 * recorded them.
 */
package com.beltetec.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltetec.lock.floatlock.FloatLockService;
import com.beltetec.lock.floatlock.GrayFloatService;
import com.beltetec.lock.manager.LockScreenHelper;
import com.beltetec.lock.ui.main.ActivityLockMain;
import com.beltetec.lock.ui.main.ActivitySetting;
import com.beltetec.lock.util.SettingsUtil;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    /** The lock screen pages between the picture page and the four app shortcuts. */
    @Test
    public void lockMainShowsItsPages() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityLockMain activity = Robolectric.buildActivity(ActivityLockMain.class).setup().get();
        // Idles the main looper so work posted during setup, such as filling the pager, has run.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_lock_main);
        // Two pages: the picture page at index 0 and the shortcut page at index 1.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // The shortcut page's views are made when the pager moves to it, so the looper is idled
        // again before ll_shortcut is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.ll_shortcut)).getChildCount());
    }

    /** The server's picture becomes the lock screen's background, though it may come before layout. */
    @Test
    public void lockMainShowsTheServersPicture() throws Exception {
        ActivityLockMain activity = Robolectric.buildActivity(ActivityLockMain.class).setup().get();
        ImageView bg = (ImageView) activity.findViewById(R.id.hdiv_lock_bg);
        // The picture arrives asynchronously and may land before layout, so the wait is on the
        // ImageView having any drawable rather than on its size.
        ServerSetup.idleWhile(() -> bg.getDrawable() == null);
        assertNotNull(bg.getDrawable());
    }

    /** Opening the settings starts the float lock; turning the lock on stores it, starts its service and tells it. */
    @Test
    public void settingsStartTheLock() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(ActivitySetting.class).setup();
        // getNextStartedService removes the service it returns, so the next call reads the service
        // started by setLockScreen, not this one again.
        assertEquals(FloatLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        LockScreenHelper.setLockScreen(app, true, false);
        assertTrue(SettingsUtil.isLockEnabled(app));
        assertEquals(GrayFloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Index 0 is expected to be LOCK_ENABLED, so no other broadcast may be sent before it in
        // this test.
        assertEquals("LOCK_ENABLED", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
