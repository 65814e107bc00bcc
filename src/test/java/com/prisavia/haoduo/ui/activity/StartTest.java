package com.prisavia.haoduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.beltetec.app.store.AppContext;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.start.AppStart;

/** The launcher start: the policy dialog on the first start only, then the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the splash, lets it settle and returns the activity it opens next (null if none). */
    private Intent settle(SplashActivity splash) {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next; // not the permission prompt
        }
        return null;
    }

    @Test
    public void policyOnFirstStartThenMainTabs() throws Exception {
        AppStart.sign();
        AppContext.getInstance().getPreferences().putBoolean("POLICY_HAS_SHOW", false); // a first start (the app-wide preferences outlive a test that agreed)
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment policy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PermissionTipsDialogFragment");
        assertNotNull(policy);
        View view = policy.getView();
        view.findViewById(R.id.btn_ok).performClick(); // not ticked: the dialog stays
        assertTrue(policy.isAdded());
        view.findViewById(R.id.cb_privacy).performClick();
        view.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(policy.isAdded());
        // the system's permission prompt answers (denied); the splash then moves on
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        Intent next = settle(splash);
        assertEquals(ActivityMainTabs.class.getName(), next.getComponent().getClassName());
        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.findViewById(R.id.tabMainRecommend).isSelected());
        tabs.findViewById(R.id.tabMainGame).performClick();
        assertTrue(tabs.findViewById(R.id.tabMainGame).isSelected());

        // second start: no dialog, straight on to the main tabs
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PermissionTipsDialogFragment"));
        assertEquals(ActivityMainTabs.class.getName(), settle(again).getComponent().getClassName());
    }
}
