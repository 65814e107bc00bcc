/*
 * Robolectric test that builds ActivityLockSettingHd, clicks its lock check box and checks both
 * the stored lock setting and the service the application was asked to start.
 */
package com.beltetec.lock.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CheckBox;

import com.beltetec.lock.floatlock.GrayFloatService;
import com.beltetec.lock.util.SettingsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLockSettingHdTest {
    /** Ticking the lock box stores the lock as on and starts the lock's service. */
    @Test
    public void lockBoxTurnsTheLockOn() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLockSettingHd activity = Robolectric.buildActivity(ActivityLockSettingHd.class).setup().get();
        ((CheckBox) activity.findViewById(com.prisavia.everyimage.R.id.cb_set_lock)).performClick();
        // performClick runs the box's listener right away, so the stored setting can be read on
        // the next line.
        assertTrue(SettingsUtil.isLockEnabled(app));
        // getNextStartedService returns the oldest start not yet read, so GrayFloatService must be
        // the first service started by setup and the click.
        assertEquals(GrayFloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
