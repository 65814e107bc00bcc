package com.prisavia.haoduo.mvp.user.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Signed in on the app's login screen (this device's account), the "mine" tab shows the user's own name from the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterLoggedInTest {
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
    }

    @Test
    public void loggedInShowsOwnName() throws Exception {
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.panel_local_login).performClick();
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        assertTrue(LoginUtil.isLoggedIn());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonCenterFragment tab = new PersonCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.getView().findViewById(R.id.tv_username);
        String expected = LoginUtil.getUserInfoData2().getName();
        ServerSetup.idleWhile(() -> !expected.equals(name.getText().toString()));
        assertEquals(expected, name.getText().toString());
    }
}
