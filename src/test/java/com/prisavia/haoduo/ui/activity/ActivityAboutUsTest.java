/*
 * Goes through the real settings screen to get the about-us intent and builds ActivityAboutUs from
 * it. It then checks the version label text and the web intent that the contact row starts.
 */
package com.prisavia.haoduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.setting.ActivityAppSetting;
import com.prisavia.haoduo.ui.activity.web.ActivityTitleWeb;
import com.beltetec.hd.ui.activity.web.BaseX5WebUi;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us, opened from the settings' item: it shows the installed version and its contact row opens the policy page of the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAboutUsTest {
    @Test
    public void showsVersionAndOpensPolicy() {
        ServerSetup.app();
        ActivityAppSetting setting = Robolectric.buildActivity(ActivityAppSetting.class).setup().get();
        setting.findViewById(R.id.setting_item_about_us).performClick();
        ActivityAboutUs about = Robolectric.buildActivity(ActivityAboutUs.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        // The label resource and the version string are joined with no separator. A change to the
        // spacing or to the version breaks this check.
        assertEquals(about.getString(R.string.lab_current_version) + "v1.0", ((TextView) about.findViewById(R.id.versionView)).getText().toString());
        about.findViewById(R.id.contactLayout).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(ActivityTitleWeb.class.getName(), web.getComponent().getClassName());
        // The policy url is built from the app.server system property, so it points at whichever
        // server this test run was configured with.
        assertEquals(System.getProperty("app.server") + "/html/hddm/policy/v3.html", web.getStringExtra(BaseX5WebUi.ACTIVITY_WEB_URL));
    }
}
