package com.prisavia.haoduo.mvp.donate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.comment.MessageSendData;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.personcenter.ActivityOtherPersonCenterWithRefresh;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A user's message wall, opened from the user's centre as the app opens it: a like on a message with no likes reads 1, a second tap 0 again. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserMessageTest {
    @Test
    public void aLikeCountsOneAndASecondTapZero() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        MessageSendData message = new MessageSendData(); // a message on the new user's own wall, which no one has liked
        message.setContent("Hello wall");
        message.setExtra("");
        message.setLink_type(MessageSendData.TYPE_OTHER);
        message.setLink_id(LoginUtil.getUserId());
        ApiRequests.addMessage(message);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openOtherUserCenter(host, LoginUtil.getUserId());
        Activity center = Robolectric.buildActivity(ActivityOtherPersonCenterWithRefresh.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        center.findViewById(R.id.iv_menu_float).performClick();
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(ActivityUserMessage.class.getName(), opened.getComponent().getClassName());
        Activity wall = Robolectric.buildActivity(ActivityUserMessage.class, opened).setup().get();
        RecyclerView list = wall.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getChildCount() == 0);
        TextView count = list.getChildAt(0).findViewById(R.id.tv_praise);
        assertEquals("0", count.getText().toString());
        list.getChildAt(0).findViewById(R.id.praise).performClick();
        assertEquals("1", count.getText().toString());
        list.getChildAt(0).findViewById(R.id.praise).performClick();
        assertEquals("0", count.getText().toString());
        LoginUtil.logout();
        UserUtil.logout();
    }
}
