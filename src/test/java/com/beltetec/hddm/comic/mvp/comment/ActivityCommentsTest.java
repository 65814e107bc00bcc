/*
 * Signs in with a new device id, opens comic "1"'s comments screen, and sends two comments from
 * its edit box. It then builds the screen again from the same intent to read what the server
 * lists. The @After method signs out of both login holders.
 */
package com.beltetec.hddm.comic.mvp.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.CommentAdapter;
import com.beltetec.hddm.comic.util.Navigator;

import comic.hddm.request.data.uidata.CommentObjData;

import app.start.ServerSetup;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Two comments sent from a comic's comments screen reach the server: the screen opened again lists them, newest first. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCommentsTest {
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
    }

    @Test
    public void sentCommentsAreListed() throws Exception {
        // A nanoTime-based ANDROID_ID gives the local login a device id that no earlier run used.
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "cc" + System.nanoTime());
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(com.prisavia.haoduo.R.id.cb_agreement)).setChecked(true);
        login.findViewById(com.prisavia.haoduo.R.id.panel_local_login).performClick();
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openComments(from, "1", null, false);
        // Kept so that the same screen can be built again at the end, which makes it load its list
        // anew.
        Intent open = shadowOf(from).getNextStartedActivity();
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, open).setup().get();
        EditText edit = comments.findViewById(R.id.et_comment);
        String first = "First " + System.nanoTime(), second = "Second " + System.nanoTime();
        for (String text : Arrays.asList(first, second)) {
            edit.setText(text);
            comments.findViewById(R.id.tv_commit).performClick();
            // Waits for the edit box to be cleared, which the loop treats as the sign that a
            // comment was sent before the next one is typed.
            ServerSetup.idleWhile(() -> edit.length() > 0);
        }
        // A second activity built from the same intent reads the list from the server rather than
        // from the first screen's adapter.
        RecyclerView list = Robolectric.buildActivity(ActivityComments.class, open).setup().get().findViewById(R.id.crv_list);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 2);
        // Only the first two items are compared, because comments from earlier runs may follow;
        // second comes before first because the newest is listed first.
        assertEquals(Arrays.asList(second, first), ((CommentAdapter) list.getAdapter()).getData().stream()
                .limit(2).map(CommentObjData::getContent).collect(Collectors.toList()));
    }
}
