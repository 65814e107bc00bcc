/*
 * Each test signs in through the login activity and waits on the loopers until the login state
 * turns on. It then attaches the personal-centre fragment to a bare host activity and checks what
 * the fragment shows or starts. The sign-in is process-wide state held by LoginUtil and the UAA
 * manager, so the method run after each test clears both. Checks that depend on a server reply
 * poll with ServerSetup.idleWhile before they assert.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;
import com.prisavia.haoduo.ui.activity.web.ActivityBackFullWeb;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Signed in on the app's login screen (this device's account), the "mine" tab shows the user's own name from the server, and its mall, donate and invite rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterLoggedInTest {
    /**
     * JUnit runs this after every test, including one that failed, so later tests start signed
     * out.
     */
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
    }

    /** Signs in on the app's login screen and shows the "mine" tab. */
    private PersonCenterFragment signInAndShowTab() throws Exception {
        // The device id is fixed before the login activity is built, so every run signs in with
        // the same known id.
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.panel_local_login).performClick();
        // The login reply arrives asynchronously. idleWhile keeps running the loopers until
        // isLoggedIn is true, and the assert below fails the test if that never happens.
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        assertTrue(LoginUtil.isLoggedIn());

        // commitNow attaches the fragment at once, so getView is already non-null when the caller
        // receives the fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonCenterFragment tab = new PersonCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    @Test
    public void loggedInShowsOwnName() throws Exception {
        PersonCenterFragment tab = signInAndShowTab();
        TextView name = tab.getView().findViewById(R.id.tv_username);
        String expected = LoginUtil.getUserInfoData2().getName();
        // The expected name is the user info LoginUtil cached at login. The loop waits because the
        // fragment may fill in the name only after its own request returns.
        ServerSetup.idleWhile(() -> !expected.equals(name.getText().toString()));
        assertEquals(expected, name.getText().toString());
    }

    @Test
    public void mallDonateAndInviteRowsOpenTheirScreens() throws Exception {
        PersonCenterFragment tab = signInAndShowTab();
        // Without this wait, the invite click below could run before the link config exists.
        ServerSetup.idleWhile(() -> ConfigCache.getInstance().getLinkConfig().getInvite() == null); // fetched after the login
        // getNextStartedActivity removes each intent as it is read, so each assert sees only the
        // intent started by the click just before it.
        ShadowActivity host = shadowOf(tab.getActivity());
        tab.getView().findViewById(R.id.tv_setting_mall).performClick();
        // Mall and donate are checked by the host of the started intent's data uri, which means
        // they go through link routing. Invite is checked by its explicit component class instead.
        assertEquals("oacg.app.mall", host.getNextStartedActivity().getData().getHost());
        tab.getView().findViewById(R.id.tv_donate).performClick();
        assertEquals("oacg.user.donate", host.getNextStartedActivity().getData().getHost());
        tab.getView().findViewById(R.id.tv_setting_inside).performClick();
        assertEquals(ActivityBackFullWeb.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
    }
}
