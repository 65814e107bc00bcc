package com.prisavia.haoduo.mvp.picgroupimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.network.api.ContentApi;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.comment.ActivityComments;

import app.navigation.AppNavigator;
import app.start.ServerSetup;
import app.ui.adapter.CommentListAdapter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A topic opened from its card shows the topic's name and its pictures from the server; its comments button opens the topic's own discussion: its comments from the server, an empty one refused, a posted one kept for the group alone. */
@RunWith(RobolectricTestRunner.class)
public class ActivityIpPicGroupImagesTest {
    @Test
    public void showsTheTopicAndItsPicturesAndOpensItsComments() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopic(app, ContentApi.getTopicInfo("1"));
        ActivityIpPicGroupImages screen = Robolectric.buildActivity(ActivityIpPicGroupImages.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        TextView title = screen.findViewById(R.id.top_bar_title);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 2 || !"Blue skies".contentEquals(title.getText())); // the name comes with the topic's data, maybe after its pictures
        assertEquals("Blue skies", title.getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 1);

        screen.findViewById(R.id.comment_button).performClick();
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityComments.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("ACTIVITY_TOPIC_ID"));

        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        ContentApi.writeTopicComment("2", new AnliData("Mossy path", null, "Mossy path")); // another group's
        ContentApi.writeTopicComment("1", new AnliData("Clear morning", null, "Clear morning"));
        ActivityComments discussion = Robolectric.buildActivity(ActivityComments.class, comments).setup().get();
        RecyclerView said = discussion.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> !"Clear morning".equals(first(said)));
        discussion.findViewById(R.id.btn_post).performClick(); // nothing typed
        ShadowLooper.idleMainLooper();
        assertEquals(discussion.getString(R.string.msg_empty_wrong), ShadowToast.getTextOfLatestToast());
        ((EditText) discussion.findViewById(R.id.comment_input)).setText("Sky at noon");
        discussion.findViewById(R.id.btn_post).performClick();
        ServerSetup.idleWhile(() -> !"Sky at noon".equals(first(said)));
        screen.findViewById(R.id.comment_button).performClick(); // reopened: the server's list
        RecyclerView kept = Robolectric.buildActivity(ActivityComments.class, shadowOf(screen).getNextStartedActivity()).setup().get().findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> !"Sky at noon".equals(first(kept)));
        List<CbAnliComment> listed = ((CommentListAdapter) kept.getAdapter()).getData(), others = ContentApi.getTopicComments("2", 0, 20).getContent();
        LoginUtil.logout();
        UserUtil.logout();
        assertEquals("Clear morning", listed.get(1).getContent());
        for (CbAnliComment c : listed) assertNotEquals("Mossy path", c.getContent());
        assertEquals("Mossy path", others.get(0).getContent()); // and group 2 keeps its own
    }

    /** A group whose data does not load (a link to a group the server no longer has): the header shows it unsubscribed, and its comments button still opens that group's discussion. */
    @Test
    public void aGroupThatDidNotLoadStillOpensItsComments() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopicImages(app, "gone", 1);
        ActivityIpPicGroupImages screen = Robolectric.buildActivity(ActivityIpPicGroupImages.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView subscribe = screen.getHeaderView().findViewById(R.id.follow_button);
        ServerSetup.idleWhile(() -> !" + 订阅".contentEquals(subscribe.getText())); // the failed load's header
        screen.findViewById(R.id.comment_button).performClick();
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityComments.class.getName(), comments.getComponent().getClassName());
        assertEquals("gone", comments.getStringExtra("ACTIVITY_TOPIC_ID"));
    }

    static String first(RecyclerView list) {
        return list.getChildCount() == 0 ? null : ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
    }
}
