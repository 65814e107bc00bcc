package com.prisavia.haoduo.mvp.user.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's centre, opened through the app's navigation, shows that user's name and signature from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOtherPersonCenterWithRefreshTest {
    @Test
    public void showsTheOtherUsersProfile() throws Exception {
        ServerSetup.app();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openOtherUserCenter(host, "2");
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ActivityOtherPersonCenterWithRefresh.class.getName(), opened.resolveActivity(host.getPackageManager()).getClassName());

        Activity center = Robolectric.buildActivity(ActivityOtherPersonCenterWithRefresh.class, opened).setup().get();
        TextView title = center.findViewById(R.id.tv_title);
        ServerSetup.idleWhile(() -> title.getText().length() == 0);
        assertEquals("Mio", title.getText().toString());
    }
}
