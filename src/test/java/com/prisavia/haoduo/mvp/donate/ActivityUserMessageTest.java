package com.prisavia.haoduo.mvp.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.follow.ActivitySelectAnli;
import com.prisavia.haoduo.mvp.user.personcenter.ActivityOtherPersonCenterWithRefresh;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A user's message wall, opened from the user's centre as the app opens it: a message reads its text once, a like on it is kept as a like and an unlike as an unlike, a tap opens its replies, whose 选择安利 opens the mention picker, and its report box closes when the wall is turned. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserMessageTest {
    /** A new user, signed in, with a message on their own wall. */
    private static CommentData newUserWithAMessage() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        MessageSendData message = new MessageSendData(); // a message on the new user's own wall, which no one has liked
        message.setContent("Hello wall");
        message.setExtra("");
        message.setLink_type(MessageSendData.TYPE_OTHER);
        message.setLink_id(LoginUtil.getUserId());
        return ApiRequests.addMessage(message);
    }

    /** Opens the signed-in user's wall from their centre (its floating menu button) and waits for its message. */
    private static RecyclerView openWall() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openOtherUserCenter(host, LoginUtil.getUserId());
        Activity center = Robolectric.buildActivity(ActivityOtherPersonCenterWithRefresh.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        center.findViewById(R.id.iv_menu_float).performClick();
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(ActivityUserMessage.class.getName(), opened.getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(ActivityUserMessage.class, opened).setup().get().findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getChildCount() == 0);
        return list;
    }

    /** The message as the server keeps it, read through the app's wall call. */
    private static CommentData kept() {
        try {
            return ApiRequests.getHisMessages(LoginUtil.getUserId(), 0, 20).getContent().get(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aLikeIsKeptAsALikeAndAnUnlikeAsAnUnlike() throws Exception {
        newUserWithAMessage();
        View row = openWall().getChildAt(0);
        assertEquals("Hello wall", text(row, R.id.tv_content)); // its text once
        assertEquals("0", text(row, R.id.tv_praise));
        row.findViewById(R.id.praise).performClick();
        assertEquals("1", text(row, R.id.tv_praise));
        ServerSetup.idleWhile(() -> !kept().isPraised());
        row = openWall().getChildAt(0); // reopened: liked, with its count
        assertEquals("1", text(row, R.id.tv_praise));
        assertTrue(row.findViewById(R.id.tv_praise).isSelected());
        row.findViewById(R.id.praise).performClick();
        assertEquals("0", text(row, R.id.tv_praise));
        ServerSetup.idleWhile(() -> kept().isPraised());
        row = openWall().getChildAt(0); // reopened: not liked
        assertEquals("0", text(row, R.id.tv_praise));
        assertFalse(row.findViewById(R.id.tv_praise).isSelected());
    }

    @Test
    public void aMessageOpensItsReplies() throws Exception {
        CommentData message = newUserWithAMessage();
        MessageSendData reply = new MessageSendData();
        reply.setContent("Thanks");
        reply.setExtra("");
        reply.setLink_id(message.getId());
        ApiRequests.addReply(reply);
        RecyclerView list = openWall();
        list.getChildAt(0).performClick();
        ActivityUserMessage wall = (ActivityUserMessage) list.getContext();
        ServerSetup.idleWhile(() -> wall.getSupportFragmentManager().findFragmentByTag("CommonMessageReplyDialog") == null);
        View dialog = ((DialogFragment) wall.getSupportFragmentManager().findFragmentByTag("CommonMessageReplyDialog")).getView();
        RecyclerView replies = dialog.findViewById(R.id.main_recycler_view);
        ServerSetup.idleWhile(() -> replies.getChildCount() == 0);
        assertEquals("Thanks", text(replies.getChildAt(0), R.id.tv_content));
        assertEquals("1", text(dialog, R.id.tv_replies));
        assertEquals("0", text(dialog, R.id.tv_praises));
        dialog.findViewById(R.id.tv_mention).performClick(); // 选择安利
        assertEquals(ActivitySelectAnli.class.getName(), shadowOf(wall).getNextStartedActivity().getComponent().getClassName());
    }

    /** The report box of a message left open when the wall is turned (recreated) closes, rather than staying to show a report as sent that nothing sends. */
    @Test
    public void aReportBoxLeftOpenOverATurnCloses() throws Exception {
        ServerSetup.app();
        ServerSetup.account("login2", "13800000001", "demo123", "phone"); // Aki, whose wall holds Mio's message
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openUserMessage(host, LoginUtil.getUserId());
        ActivityController<ActivityUserMessage> wall = Robolectric.buildActivity(ActivityUserMessage.class, shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView list = wall.get().findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getChildCount() == 0);
        assertEquals("举报", text(list.getChildAt(0), R.id.tv_action1));
        list.getChildAt(0).findViewById(R.id.tv_action1).performClick();
        ServerSetup.idleWhile(() -> wall.get().getSupportFragmentManager().findFragmentByTag("DialogFragmentCommentComplaintReason") == null);
        wall.recreate();
        ServerSetup.idleWhile(() -> wall.get().getSupportFragmentManager().findFragmentByTag("DialogFragmentCommentComplaintReason") != null);
        assertNull(wall.get().getSupportFragmentManager().findFragmentByTag("DialogFragmentCommentComplaintReason"));
    }

    @After
    public void signOut() {
        LoginUtil.logout();
        UserUtil.logout();
    }
}
