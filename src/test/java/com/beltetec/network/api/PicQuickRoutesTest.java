package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.BalanceHolder;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.user.topic.ActivityUserTopic;
import com.prisavia.haoduo.mvp.user.topic.TopicDetailFragment;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The quick check my group's screen asks for a picture waiting for review (TopicDetailFragment) brings it out of review into the group's passed pictures. */
@RunWith(RobolectricTestRunner.class)
public class PicQuickRoutesTest {
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void quickCheckedPictureIsPassed() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("132%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        String[] pic = ServerSetup.checkingPicture();
        String group = pic[0], id = pic[1];

        assertEquals(id, ApiRequests.quickCheckPic(id));
        assertEquals(0, ApiRequests.getCheckingPics(group, 0, 5).getContent().size());
        assertEquals(id, ApiRequests.getPassedPics(group, 0, 5).getContent().get(0).getId());
    }

    /** The group screen's review tab (TopicDetailFragment) asks for the quick check only with quick reviews left, which the user's profile brings. */
    @Test
    public void groupScreenQuickChecksWithTheUsersBalance() throws Exception {
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "q0" + System.nanoTime());
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.panel_local_login).performClick();
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        String[] pic = ServerSetup.checkingPicture();
        int left = ApiRequests.getUserProfile().getProgress().getValue(); // the user's quick reviews as the server holds them
        ServerSetup.idleWhile(() -> BalanceHolder.getInstance().getPaging().getValue() != left); // the holder posts its cache (an earlier user's) at once
        assertTrue(BalanceHolder.getInstance().hasBalance());

        ActivityUserTopic screen = Robolectric.buildActivity(ActivityUserTopic.class,
                new Intent().putExtra("ACTIVITY_TOPIC_ID", pic[0])).setup().get();
        TopicDetailFragment tab = (TopicDetailFragment) screen.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = tab.getView().findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_action).performClick();
        ServerSetup.idleWhile(() -> BalanceHolder.getInstance().getPaging().getValue() != left - 1); // the check spent one
        assertEquals(pic[1], ApiRequests.getPassedPics(pic[0], 0, 5).getContent().get(0).getId());
    }
}
