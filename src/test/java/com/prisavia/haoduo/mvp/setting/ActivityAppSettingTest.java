/*
 * Checks the settings screen opened the way AppNavigator.openAppSetting opens it. Clicking three
 * checkboxes flips the matching SettingsFlags, and a second activity built from the same intent
 * shows the saved states. With danmu off, a comment search schedules nothing. A second test
 * recreates the activity and counts the base container's children. Both tests initialise
 * AppContext with the app before building the screen.
 */
package com.prisavia.haoduo.mvp.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.prisavia.haoduo.R;
import com.beltetec.app.store.AppContext;

import app.intent.SettingsFlags;
import app.navigation.AppNavigator;
import app.start.ServerSetup;
import app.game.support.CommentListController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings opened as the person centre opens them: each switch is stored, shown again on the next visit, and the danmu switch stops the comment reloads. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAppSettingTest {
    @Test
    public void switchesAreSavedAndApplied() {
        Application app = ServerSetup.app();
        AppContext.getInstance().init(app);
        // A plain host activity starts the screen, so open is the intent the navigator builds from
        // an activity.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openAppSetting(from);
        Intent open = shadowOf(from).getNextStartedActivity();
        ActivityAppSetting setting = Robolectric.buildActivity(ActivityAppSetting.class, open).setup().get();
        int[] boxes = {R.id.watch_video_theme, R.id.push_theme, R.id.setting_btn_readmode_autochange};
        // Each box is clicked once. The asserts below fix the result: danmu off, push on and
        // browser on.
        for (int id : boxes) ((CheckBox) setting.findViewById(id)).performClick();
        assertFalse(SettingsFlags.isDanmuEnabled());
        assertTrue(SettingsFlags.isPushEnabled());
        assertTrue(SettingsFlags.isBrowserEnabled());
        ActivityAppSetting again = Robolectric.buildActivity(ActivityAppSetting.class, open).setup().get();
        // A fresh instance must show every box checked except the video one, so the states come
        // from storage rather than from the first instance.
        for (int id : boxes) assertEquals(id != R.id.watch_video_theme, ((CheckBox) again.findViewById(id)).isChecked());
        // With danmu disabled, searchDelayed should post nothing. The next line expects a
        // scheduled time of zero on the main looper.
        new CommentListController("cos").searchDelayed("cos");
        assertEquals(0, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void recreatedSettingsShowOnePage() {
        AppContext.getInstance().init(ServerSetup.app());
        // recreate() destroys and rebuilds the activity. A single child in baseContainer shows the
        // rebuilt screen did not add its page twice.
        ActivityAppSetting setting = Robolectric.buildActivity(ActivityAppSetting.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) setting.findViewById(R.id.baseContainer)).getChildCount());
    }
}
