/*
 * Checks that the my-groups screen updates its list in place. It registers, signs in and opens the
 * screen through AppNavigator. It adds two groups through TopicCreateDialog, each time waiting for
 * the list to grow. It then toggles edit mode, presses the action text and delete, and waits for
 * the list to shrink. Both logouts run before the final assert.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;

import app.dialog.share.TopicCreateDialog;
import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Groups made on my groups screen show there at once, each of them, and deleted ones leave it at once. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMyTopicEditTest {
    @Test
    public void newAndDeletedGroupsShowAtOnce() throws Exception {
        Application app = ServerSetup.app();
        // "131" plus nanoTime modulo 10^8, padded to eight digits; for example, 4567 gives
        // 13100004567.
        ServerSetup.account("register", String.format("131%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        AppNavigator.openMyTopicEdit(app);
        ActivityMyTopicEdit screen = Robolectric.buildActivity(ActivityMyTopicEdit.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        for (String name : new String[] {"Dawn", "Dusk"}) {
            // count is taken before the add, so the wait below ends once that add shows.
            int count = list.getAdapter().getItemCount();
            screen.findViewById(R.id.btn_add_topic).performClick();
            // Lets the dialog's fragment transaction commit so the dialog can be found below.
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // isAdded limits the filling to dialogs still attached, so one left over from the
                // first round is not used.
                if (f instanceof TopicCreateDialog && f.isAdded()) {
                    ((EditText) f.getView().findViewById(R.id.et_topic_title)).setText(name);
                    f.getView().findViewById(R.id.btn_topic_edit_ok).performClick();
                }
            }
            ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == count);
        }
        // Two rows after both rounds, one per created group.
        assertEquals(2, list.getAdapter().getItemCount());

        // The rows count dropping from 2 to 0 after these three clicks shows the action text
        // selects both groups before delete.
        screen.findViewById(R.id.btn_edit_toggle).performClick();
        screen.findViewById(R.id.btn_action_text).performClick();
        screen.findViewById(R.id.btn_delete).performClick();
        // Waits for the delete to reach the list.
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 2);
        LoginUtil.logout();
        UserUtil.logout();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
