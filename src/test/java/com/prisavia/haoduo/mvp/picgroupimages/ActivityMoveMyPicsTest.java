/*
 * Drives the move-pictures screen end to end against the server. Each test signs in, opens the
 * screen through AppNavigator and builds the started intent with Robolectric. It then selects
 * every picture and chooses a target group in a dialog. The first test creates that group in
 * TopicCreateDialog, and the second picks an existing one in TopicPickDialog. Both wait for the
 * screen to finish and then ask ContentApi which groups hold the picture. UserUtil.logout() runs
 * before the asserts, so the session is dropped even when an assertion fails.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.api.ContentApi;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.R;

import app.dialog.share.TopicCreateDialog;
import app.dialog.share.TopicPickDialog;
import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My pictures of a group are moved into a new group made from the move screen; the server then lists them in that group. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMoveMyPicsTest {
    @Test
    public void movesThePicturesIntoANewGroup() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        // Opening through the navigator makes the intent carry what openMovePics puts in it for
        // group "2". getNextStartedActivity then hands that same intent to buildActivity.
        AppNavigator.openMovePics(app, ContentApi.getTopicInfo("2"), false);
        ActivityMoveMyPics screen = Robolectric.buildActivity(ActivityMoveMyPics.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Rows load asynchronously. Selecting before they arrive would select nothing, and get(0)
        // below would throw.
        ServerSetup.idleWhile(() -> screen.adapter.getItemCount() == 0);
        screen.findViewById(R.id.select_all_button).performClick();
        // The first selected item's sort value is kept as the picture id for the server query
        // after the move.
        String picId = screen.adapter.getSelectedItems().get(0).getSortValue();
        screen.showMoveDialog();
        // Idling the main looper lets the transaction that shows the dialog commit, so the dialog
        // appears among the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        TopicCreateDialog dialog = null;
        // If no TopicCreateDialog is showing, dialog stays null and the next line throws.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicCreateDialog) dialog = (TopicCreateDialog) f;
        }
        ((EditText) dialog.getView().findViewById(R.id.et_topic_title)).setText("Sea");
        dialog.getView().findViewById(R.id.btn_topic_edit_ok).performClick();
        // The screen finishing is taken as the sign that the move has completed.
        ServerSetup.idleWhile(() -> !screen.isFinishing());
        // Asks for up to 20 groups, starting at 0, that hold the picture. Exactly one group named
        // Sea means the picture now sits only in the new group.
        List<UiTopicItemData> groups = ContentApi.getPicTopicList(picId, 0, 20);
        UserUtil.logout();
        assertEquals(1, groups.size());
        assertEquals("Sea", groups.get(0).getTopicName());
    }

    /** A picture of my group is moved into another of my groups picked in the group picker; the server then has it there and not in the first. */
    @Test
    public void movesThePicturesIntoAPickedGroup() throws Exception {
        Application app = ServerSetup.app();
        // The phone number is "132" plus nanoTime modulo 10^8, zero-padded to eight digits. For
        // example, a remainder of 4567 gives 13200004567, which keeps each run's account distinct.
        ServerSetup.account("register", String.format("132%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        // from is the group the picture starts in. Its sort id is what collectPic uses, and from
        // itself is what the navigator is given.
        UiTopicItemData from = ApiRequests.createTopic(new TopicInfoSend("Box", "", true, null));
        ApiRequests.createTopic(new TopicInfoSend("Crate", "", true, null));
        ApiRequests.collectPic("6", from.getSortId()); // Ren's picture: the collect notifies its owner, whose messages no test reads
        AppNavigator.openMovePics(app, from, false);
        ActivityMoveMyPics screen = Robolectric.buildActivity(ActivityMoveMyPics.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.adapter.getItemCount() == 0);
        screen.findViewById(R.id.select_all_button).performClick();
        // On this screen the remove button opens the group picker, which is what the loop below
        // looks for.
        screen.findViewById(R.id.remove_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // rows stays null if no TopicPickDialog is showing.
            if (f instanceof TopicPickDialog) rows = f.getView().findViewById(R.id.rv_topic_pick);
        }
        // Copied into an effectively final local so that the lambda below can read it.
        RecyclerView groups = rows;
        // Waits until the second row is laid out, because both groups made above must be on screen
        // before two rows are scanned.
        ServerSetup.idleWhile(() -> groups.findViewHolderForAdapterPosition(1) == null);
        // Only two rows are checked, one for each group created for this account.
        for (int i = 0; i < 2; i++) {
            View row = groups.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals("Crate")) row.performClick();
        }
        ServerSetup.idleWhile(() -> !screen.isFinishing());
        // Takes up to 50 groups holding picture 6, reduced to their names. The move must add Crate
        // and drop Box.
        List<String> names = ContentApi.getPicTopicList("6", 0, 50).stream().map(UiTopicItemData::getTopicName).collect(Collectors.toList());
        UserUtil.logout();
        assertTrue(names.contains("Crate"));
        assertFalse(names.contains("Box"));
    }
}
