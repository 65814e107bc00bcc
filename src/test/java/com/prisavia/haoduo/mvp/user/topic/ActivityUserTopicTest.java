package com.prisavia.haoduo.mvp.user.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.UserState;
import com.beltetec.network.api.ApiRequests;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

/** A picture group's management page, as AppNavigator.openTopicEdit opens it, shows the group loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserTopicTest {
    @Test
    public void showsTheGroup() throws Exception {
        ServerSetup.app();
        ActivityUserTopic screen = Robolectric.buildActivity(ActivityUserTopic.class,
                new Intent().putExtra("ACTIVITY_TOPIC_ID", "1")).setup().get();
        TextView title = screen.findViewById(R.id.tv_topic_title);
        ServerSetup.idleWhile(() -> !"Blue skies".contentEquals(title.getText())); // the layout's own title shows till the group loads
        assertEquals("Blue skies", title.getText().toString());
    }

    /** Re-created from its saved state (turned, or brought back after the system closed it), the page still shows its group. */
    @Test
    public void aRecreatedPageKeepsItsGroup() throws Exception {
        ServerSetup.app();
        ActivityController<ActivityUserTopic> controller = Robolectric.buildActivity(ActivityUserTopic.class,
                new Intent().putExtra("ACTIVITY_TOPIC_ID", "1")).setup();
        controller.recreate();
        ActivityUserTopic screen = controller.get();
        assertFalse(screen.isFinishing());
        TextView title = screen.findViewById(R.id.tv_topic_title);
        ServerSetup.idleWhile(() -> !"Blue skies".contentEquals(title.getText()));
        assertEquals("Blue skies", title.getText().toString());
    }

    /** A signed-in user's group with one picture under review: its page names its three tabs, shows that count on 图集详情, and a tap on that tab shows its page. */
    @Test
    public void tabsNameThePagesAndATapShowsOne() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("register", String.format("134%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        String group = ServerSetup.checkingPicture()[0];

        AppNavigator.openTopicEdit(app, group);
        ActivityUserTopic screen = Robolectric.buildActivity(ActivityUserTopic.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup tabs = screen.findViewById(R.id.ll_tab_container);
        TextView badge = tabs.getChildAt(1).findViewById(R.id.tv_badge);
        ServerSetup.idleWhile(() -> !"1".contentEquals(badge.getText())); // the picture under review, counted by 图集详情's page
        String[] labels = new String[3];
        for (int i = 0; i < 3; i++) {
            labels[i] = ((TextView) tabs.getChildAt(i).findViewById(R.id.tv_label)).getText().toString();
        }
        assertEquals("图片 图集详情 相关图集", String.join(" ", labels));

        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_topic)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) tabs.getChildAt(1).findViewById(R.id.tv_label)).getTypeface());
    }

    /** On 图集详情 a picture under review can be sent for the quick review by a tap: it spends one of the user's quick reviews, the picture passes, and its row's action is then spent. */
    @Test
    public void aTapOnAPictureUnderReviewQuickChecksIt() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        String[] pic = ServerSetup.checkingPicture();
        UserState.Progress quick = ApiRequests.getUserProfile().getProgress(); // this user's quick reviews as the server holds them
        int left = quick.getValue();

        AppNavigator.openTopicEdit(app, pic[0]);
        ActivityUserTopic screen = Robolectric.buildActivity(ActivityUserTopic.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((ViewGroup) screen.findViewById(R.id.ll_tab_container)).getChildAt(1).performClick();
        View page = screen.getSupportFragmentManager().getFragments().get(1).getView();
        TextView balance = page.findViewById(R.id.tv_top_bar_info);
        ServerSetup.idleWhile(() -> !(left + " / " + quick.getMax()).contentEquals(balance.getText())); // the holder shows its cache (an earlier user's) at once
        RecyclerView list = page.findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
        ServerSetup.idleWhile(() -> list.findViewById(R.id.tv_action) == null); // the picture's row
        View action = list.findViewById(R.id.tv_action);
        int row = list.getChildAdapterPosition(list.findContainingItemView(action));
        assertTrue(action.isEnabled());

        ShadowView.clickOn(action); // as a finger's tap, which a disabled action would refuse
        TextView[] now = new TextView[1];
        ServerSetup.idleWhile(() -> list.findViewHolderForAdapterPosition(row) == null
                || !"取消收藏".contentEquals((now[0] = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_action)).getText()));
        assertFalse(now[0].isEnabled());
        assertEquals(left - 1, ApiRequests.getUserProfile().getProgress().getValue());
        assertEquals(pic[1], ApiRequests.getPassedPics(pic[0], 0, 5).getContent().get(0).getId());
    }
}
