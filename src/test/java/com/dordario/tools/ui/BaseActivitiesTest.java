/*
 * Runs each of the six base screens through setup, pause, stop and destroy with Robolectric, and
 * checks that each one ended.
 */
package com.dordario.tools.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivitiesTest {

    @Test
    public void theBaseActivitiesRunTheirLifecycle() {
        Class<?>[] screens = {KActivity.class, KActivity2.class, KActivityGroup.class,
                KFragmentActivity.class, dordario.uitools.mainui.KActivity.class,
                com.beltetec.lib.wx.WXCallBackActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().pause().stop().destroy().get();
            // An activity that finishes itself during setup also passes, since isFinishing is
            // accepted too; the class name labels a failure.
            assertTrue(screen.getName(), activity.isDestroyed() || activity.isFinishing());
        }
    }
}
