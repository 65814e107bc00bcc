/*
 * Each test wraps a link in the url query parameter of a push uri, builds ActivityPush with it,
 * and sets whether the activity is the task root before setup. It then checks what the activity
 * starts or whether it finishes. The helper returns the started intent from either the activity
 * shadow or the application shadow, because the launch can go through either context.
 */
package com.prisavia.haoduo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.prisavia.haoduo.ui.activity.ActivityFeedback;
import com.prisavia.haoduo.ui.activity.SplashActivity;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A pushed link: with the app running it opens the linked screen; as the first screen it starts the app from the splash. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPushTest {
    static Intent open(boolean taskRoot) {
        Application app = ServerSetup.app();
        String link = "{\"type\":\"ui\",\"name\":\"ui\",\"url\":\"hddm://oacg.app.feedback\"}";
        // The inner JSON is uri-encoded so its quotes and braces stay one query value.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("hddm://oacg.app.push?url=" + Uri.encode(link)));
        ActivityController<ActivityPush> controller = Robolectric.buildActivity(ActivityPush.class, push);
        // Task-root status is set before setup, so the value is already in place when the
        // activity's creation runs.
        shadowOf(controller.get()).setIsTaskRoot(taskRoot);
        controller.setup();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        return next != null ? next : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void linkOpensItsScreenOrTheApp() {
        Intent link = open(false); // the app's own link, resolved by the manifest
        // The started intent is resolved through the package manager, so this check covers the
        // manifest's mapping of the link to its screen.
        assertEquals(ActivityFeedback.class.getName(), ServerSetup.app().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        assertEquals(SplashActivity.class.getName(), open(true).getComponent().getClassName());
    }

    @Test
    public void aLinkWhoseUrlIsNoLinkDataOpensNothing() {
        Application app = ServerSetup.app();
        // The url parameter holds a plain web address instead of JSON link data. The activity is
        // still expected to finish and start nothing.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("hddm://oacg.app.push?url=" + Uri.encode("https://example.com/page")));
        ActivityController<ActivityPush> controller = Robolectric.buildActivity(ActivityPush.class, push);
        shadowOf(controller.get()).setIsTaskRoot(false); // the app is running
        controller.setup();
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aWebLinkWithoutUrlDoesNotCrash() {
        ServerSetup.app();
        // This is a web-type link with no url field. The test only checks that setup returns
        // normally and the activity finishes.
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("hddm://oacg.app.push?url=" + Uri.encode("{\"type\":\"ui\",\"name\":\"web\"}")));
        ActivityController<ActivityPush> controller = Robolectric.buildActivity(ActivityPush.class, push);
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        assertTrue(controller.get().isFinishing());
    }
}
