/*
 * Checks the remove-pictures screen against the server. A fresh account makes a group and collects
 * picture 6 into it, then opens the screen through AppNavigator. The test selects all, taps
 * remove, confirms in ConfirmDialog and finally reads the group's picture count. Each wait guards
 * an asynchronous load or a dialog commit. Logout runs before the final assert, so the session
 * ends even if that assert fails.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.api.ContentApi;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.R;

import app.main.ui.module.dialog.common.ConfirmDialog;
import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture collected into my new group is removed from it on the remove screen; the server's group then holds no picture. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRemoveMyPicsTest {
    @Test
    public void removedPictureLeavesTheGroup() throws Exception {
        Application app = ServerSetup.app();
        // The number is "137" followed by nanoTime modulo 10^8, padded to eight digits; for
        // example, 4567 gives 13700004567.
        ServerSetup.account("register", String.format("137%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        UiTopicItemData group = ApiRequests.createTopic(new TopicInfoSend("Shelf", "", true, null));
        ApiRequests.collectPic("6", group.getSortId()); // Ren's picture: the collect notifies its owner, whose messages no test reads
        AppNavigator.openRemovePics(app, group, false);
        ActivityRemoveMyPics screen = Robolectric.buildActivity(ActivityRemoveMyPics.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the collected picture to load, since select-all on an empty list would remove
        // nothing.
        ServerSetup.idleWhile(() -> screen.adapter.getItemCount() == 0);
        screen.findViewById(R.id.select_all_button).performClick();
        screen.findViewById(R.id.remove_button).performClick();
        // Runs pending main-looper work so the confirm dialog fragment is attached before the loop
        // looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Clicks the positive button of the AlertDialog behind ConfirmDialog directly. If no
            // such dialog were shown, nothing would be removed and the count assert would fail.
            if (f instanceof ConfirmDialog) ((AlertDialog) ((ConfirmDialog) f).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        ServerSetup.idleWhile(() -> !screen.isFinishing());
        UserUtil.logout();
        // A picture count of 0 shows that the single collected picture has left the group.
        assertEquals(0, ContentApi.getTopicInfo(group.getSortId()).getPicNum());
    }
}
