package com.prisavia.haoduo.mvp.user.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.prisavia.haoduo.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Logged out, the "mine" tab asks for a tap on the name, and that tap opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {
    @Test
    public void loggedOutNameTapOpensLogin() {
        ServerSetup.app(); // signed out, as the app starts
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonCenterFragment tab = new PersonCenterFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TextView name = tab.getView().findViewById(R.id.tv_username);
        assertEquals(host.getString(R.string.txt_tap_to_login), name.getText().toString());
        name.performClick();
        assertEquals("oacg.user.login", shadowOf(host).getNextStartedActivity().getData().getHost());
    }
}
