package com.prisavia.haoduo.mvp.follow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.discovery.DiscoveryTest;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;
import com.prisavia.haoduo.mvp.user.personcenter.ActivityOtherPersonCenterWithRefresh;

import app.game.GameTabTest;
import app.navigation.AppNavigator;
import app.start.ServerSetup;
import app.ui.adapter.FeedAdapter;
import app.ui.dialog.CommentListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The main tabs' 关注 page lists the pictures of the users one follows; a row's label control labels that row's picture. */
@RunWith(RobolectricTestRunner.class)
public class TopicPicFragmentTest {
    /** A new user follows Mio from her centre; in the feed a row without labels opens the label chooser for its own picture, and a label chosen and 加入 is kept by the server on that picture. */
    @Test
    public void aRowsLabelControlLabelsItsPicture() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openOtherUserCenter(host, "2"); // Mio, who has pictures
        Activity center = Robolectric.buildActivity(ActivityOtherPersonCenterWithRefresh.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView follow = center.findViewById(R.id.btn_follow), title = center.findViewById(R.id.tv_title);
        ServerSetup.idleWhile(() -> !"Mio".contentEquals(title.getText()));
        follow.performClick();
        ServerSetup.idleWhile(() -> !"已关注".contentEquals(follow.getText()));

        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        tabs.findViewById(R.id.tabMainFollow).performClick();
        ServerSetup.idleWhile(() -> DiscoveryTest.find(tabs.getSupportFragmentManager(), TopicPicFragment.class) == null);
        TopicPicFragment feed = DiscoveryTest.find(tabs.getSupportFragmentManager(), TopicPicFragment.class);
        ((TabLayout) feed.getParentFragment().getView().findViewById(R.id.tabLayout)).getTabAt(0).select(); // 关注
        RecyclerView rows = DiscoveryTest.list(feed);
        ServerSetup.idleWhile(() -> hinted(rows) == null);
        View row = hinted(rows);
        UiPicItemData picture = ((FeedAdapter) rows.getAdapter()).getItem(rows.getChildAdapterPosition(row));
        row.findViewById(R.id.tv_tag_hint).performClick();
        ShadowLooper.idleMainLooper();
        CommentListDialog chooser = DiscoveryTest.find(feed.getChildFragmentManager(), CommentListDialog.class);
        View window = chooser.getDialog().getWindow().getDecorView();
        RecyclerView labels = window.findViewById(R.id.recycler_tag);
        ServerSetup.idleWhile(() -> labels.findViewHolderForAdapterPosition(0) == null);
        GameTabTest.addLabel(window, picture.getSortValue(), "City"); // a label no other test counts the pictures of
        follow.performClick(); // unfollows again, so Mio's fans stay as other tests find them
        ServerSetup.idleWhile(() -> "已关注".contentEquals(follow.getText()));
    }

    /** The first shown row whose label control shows (a picture without labels). */
    private static View hinted(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_tag_hint).isShown()) return rows.getChildAt(i);
        }
        return null;
    }
}
