/*
 * Robolectric tests of FloatLockService, the service that adds a view through the WindowManager.
 * Each test sets storage state and the stored lock setting, creates the service, then reads the
 * views the shadow WindowManager holds. Broadcasts and LockController calls are followed by idling
 * the main looper so the service's receiver has run before the checks. The last test searches the
 * application's registered receivers for the one handling the lock actions and reads the
 * permission it was registered with.
 */
package com.beltetec.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.beltetec.lock.audio.LockController;
import com.beltetec.lock.floatlock.FloatLockService;
import com.beltetec.lock.util.SettingsUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatLockServiceTest {
    /** With the lock on, the service lays its float view over the screen hidden, shows it when asked, and stops when told. */
    @Test
    public void floatViewIsAddedAndShown() {
        // Storage is reported as mounted before the service is created, so whatever it does with
        // external storage at create sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // The lock is stored as on before create; exactly one float view is expected in that
        // state.
        SettingsUtil.setLockEnabled(app, true);
        FloatLockService service = Robolectric.buildService(FloatLockService.class).create().get();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The shadow WindowManager keeps the views added through it, so the float view can be
        // checked without a real window.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertEquals(1, views.size());
        // The view is added as GONE and is expected to turn visible only on the show broadcast.
        assertEquals(View.GONE, views.get(0).getVisibility());

        app.sendBroadcast(new Intent("LOCK_ENABLE_AND_SHOW"));
        // Broadcasts are delivered through the main looper, so it is idled before the visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, views.get(0).getVisibility());

        LockController.stopFloatLock(app);
        shadowOf(Looper.getMainLooper()).idle();
        // isStoppedBySelf is true only when the service called stopSelf itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** On storage where the lock folder can't be made, the service still lays its float view, with no local picture. */
    @Test
    public void floatViewIsAddedWhenTheLockFolderCannotBeMade() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain file named oacg at the storage root stops a folder of that name from being made,
        // which is how the folder failure is produced.
        File storage = Files.createTempDirectory("storage").toFile();
        new File(storage, "oacg").createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        Application app = RuntimeEnvironment.getApplication();
        SettingsUtil.setLockEnabled(app, true);
        // Create must not throw here; only the count of added views is checked.
        Robolectric.buildService(FloatLockService.class).create();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        assertEquals(1, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size());
    }

    /** The service takes its lock broadcasts only from holders of the app's lock permission. */
    @Test
    public void lockReceiverAsksForTheAppsPermission() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(FloatLockService.class).create();
        ShadowApplication.Wrapper lock = null;
        // Keeps the last receiver whose filter matches LOCK_SERVICE_DISABLED; if none matches,
        // lock stays null and the assertion below throws a NullPointerException.
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.matchAction("LOCK_SERVICE_DISABLED")) {
                lock = w;
            }
        }
        // broadcastPermission is the permission the receiver was registered with, which a sender
        // must hold for its broadcast to be delivered.
        assertEquals("com.prisavia.everyimage.permission.LOCK", lock.broadcastPermission);
    }
}
