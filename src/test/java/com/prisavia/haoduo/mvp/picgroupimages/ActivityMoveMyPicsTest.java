package com.prisavia.haoduo.mvp.picgroupimages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.beltetec.network.api.ContentApi;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.prisavia.haoduo.R;

import app.dialog.share.TopicCreateDialog;
import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.util.List;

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
        AppNavigator.openMovePics(app, ContentApi.getTopicInfo("2"), false);
        ActivityMoveMyPics screen = Robolectric.buildActivity(ActivityMoveMyPics.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.adapter.getItemCount() == 0);
        screen.findViewById(R.id.select_all_button).performClick();
        String picId = screen.adapter.getSelectedItems().get(0).getSortValue();
        screen.showMoveDialog();
        shadowOf(Looper.getMainLooper()).idle();
        TopicCreateDialog dialog = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof TopicCreateDialog) dialog = (TopicCreateDialog) f;
        }
        ((EditText) dialog.getView().findViewById(R.id.et_topic_title)).setText("Sea");
        dialog.getView().findViewById(R.id.btn_topic_edit_ok).performClick();
        ServerSetup.idleWhile(() -> !screen.isFinishing());
        List<UiTopicItemData> groups = ContentApi.getPicTopicList(picId, 0, 20);
        UserUtil.logout();
        assertEquals(1, groups.size());
        assertEquals("Sea", groups.get(0).getTopicName());
    }
}
