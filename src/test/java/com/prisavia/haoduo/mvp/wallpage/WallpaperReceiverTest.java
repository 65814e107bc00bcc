/*
 * Calls WallpaperReceiver.onReceive directly with the open and change actions. It checks both the
 * stored on/off flag and the service start or stop that Robolectric records for the application.
 * The second test uses the open action only to get the service's start intent. It then creates
 * WallpaperAutoService from that intent and inspects the notification passed to startForeground.
 */
package com.prisavia.haoduo.mvp.wallpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.beltetec.app.store.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Turning auto-change on starts the service; a change with no downloaded wallpaper turns it off.
 * The started service runs in the foreground with a notification on a channel that exists.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperReceiverTest {
    @Test
    public void openStartsServiceAndChangeWithoutWallpapersTurnsItOff() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        // The receiver gets the application as its context, so the service starts and stops it
        // causes are recorded on the application's shadow that is read below.
        WallpaperReceiver receiver = new WallpaperReceiver();
        receiver.onReceive(app, new Intent("com.beltetec.haoduo.OPEN_WALLPAPER"));
        assertTrue(WallpaperReceiver.isOpen(app));
        assertEquals(WallpaperAutoService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Nothing has been downloaded, so the change request finds no wallpaper to apply. It
        // switches auto change off and stops the service.
        receiver.onReceive(app, new Intent("com.beltetec.haoduo.CHANGE_WALLPAPER"));
        assertFalse(WallpaperReceiver.isOpen(app));
        assertEquals(WallpaperAutoService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void autoServiceForegroundNotificationHasChannelAndIcon() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        new WallpaperReceiver().onReceive(app, new Intent("com.beltetec.haoduo.OPEN_WALLPAPER"));
        // Only create is run and no start command is delivered, so the foreground notification
        // must come from onCreate.
        WallpaperAutoService service = Robolectric.buildService(WallpaperAutoService.class,
                shadowOf(app).getNextStartedService()).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification.getChannelId());
        // This checks that the id names a channel actually registered with the
        // NotificationManager, not just that an id is present.
        assertNotNull(app.getSystemService(NotificationManager.class)
                .getNotificationChannel(notification.getChannelId()));
        assertNotNull(notification.getSmallIcon());
    }
}
