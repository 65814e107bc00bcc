package com.prisavia.haoduo.mvp.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.network.api.ContentApi;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.browserbigimages.ActivityBigImagesBrowser;
import com.prisavia.haoduo.mvp.discovery.DiscoveryTest;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;
import com.prisavia.haoduo.mvp.user.personcenter.ActivityOtherPersonCenterWithRefresh;

import app.game.GameTabTest;
import app.intent.TextFormatter;
import app.navigation.AppNavigator;
import app.start.ServerSetup;
import app.ui.adapter.FeedAdapter;
import app.ui.dialog.CommentListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The main tabs' 关注 page lists the pictures of the users one follows; a row shows its picture, time, type word and comment, its picture opens the browser, and its label control labels that picture. */
@RunWith(RobolectricTestRunner.class)
public class TopicPicFragmentTest {
    /** A new user follows Mio from her centre; in the feed a row without labels opens the label chooser for its own picture, and a label chosen and 加入 is kept by the server on that picture. */
    @Test
    public void aRowsLabelControlLabelsItsPicture() throws Exception {
        TextView follow = followMio();
        TopicPicFragment feed = openFeed();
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

    /** Mio's comment on Aki's picture 1 makes an anli_pic row: the picture loads from its address in a box of its ratio, with the row's time and 安利, Mio and her comment in a list as tall as it; a tap on the picture opens the browser on it with Aki and its comment count. */
    @Test
    public void anAnliRowShowsItsPictureAndCommenterAndOpensThePicture() throws Exception {
        TextView follow = followMio();
        TopicPicFragment feed = openFeed();
        RecyclerView rows = DiscoveryTest.list(feed);
        FeedAdapter adapter = (FeedAdapter) rows.getAdapter();
        UiPicItemData picture = ContentApi.getPic("1");
        ServerSetup.idleWhile(() -> pictureRow(adapter) < 0);
        int at = pictureRow(adapter);
        rows.scrollToPosition(at);
        ServerSetup.idleWhile(() -> rows.findViewHolderForAdapterPosition(at) == null);
        View row = rows.findViewHolderForAdapterPosition(at).itemView, box = row.findViewById(R.id.fl_img_container);
        ImageView image = row.findViewById(R.id.iv_img);
        assertEquals(picture.getDetailUrl(), ReflectionHelpers.getField(image.getTag(), "model")); // the glide request
        assertEquals(box.getWidth() * picture.getPicHeight() / (double) picture.getPicWidth(), box.getHeight(), 1);
        assertEquals(box.getHeight(), image.getHeight()); // the picture fills its box
        assertEquals(TextFormatter.formatTimeAgo(adapter.getItem(at).getCreateTime()), text(row, R.id.tv_time));
        assertEquals(feed.getString(R.string.model_anli), text(row, R.id.tv_user_type));
        assertEquals("Mio", text(row, R.id.tv_user_name));
        RecyclerView comments = row.findViewById(R.id.rv_comments);
        assertTrue(text(comments.getChildAt(0), R.id.text_comment_comment_content).endsWith("Lovely colours"));
        assertEquals(comments.getChildAt(0).getHeight(), comments.getHeight()); // as tall as its one row
        image.performClick();
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        View shown = screen.findViewById(R.id.high_image_view);
        ServerSetup.idleWhile(() -> shown.getTag(R.id.img_url_tag) == null);
        assertEquals(picture.getDetailUrl(), shown.getTag(R.id.img_url_tag));
        assertEquals(picture.getUser().getNickname(), text(screen.getWindow().getDecorView(), R.id.txt_user_name_id));
        assertEquals(String.valueOf(picture.getCommentCount()), text(screen.getWindow().getDecorView(), R.id.img_comment_id)); // Mio's, as the server holds
        follow.performClick(); // unfollows again
        ServerSetup.idleWhile(() -> "已关注".contentEquals(follow.getText()));
    }

    /** A tap on the comment under Mio's anli_pic row opens Mio's user centre. */
    @Test
    public void aTapOnARowsCommentOpensTheCommentersCentre() throws Exception {
        TextView follow = followMio();
        TopicPicFragment feed = openFeed();
        RecyclerView rows = DiscoveryTest.list(feed);
        FeedAdapter adapter = (FeedAdapter) rows.getAdapter();
        ServerSetup.idleWhile(() -> pictureRow(adapter) < 0);
        int at = pictureRow(adapter);
        rows.scrollToPosition(at);
        ServerSetup.idleWhile(() -> rows.findViewHolderForAdapterPosition(at) == null);
        RecyclerView comments = rows.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.rv_comments);
        shadowOf(feed.getActivity()).clearNextStartedActivities();
        comments.getChildAt(0).performClick();
        assertEquals("hddm://oacg.user.main?id=2", shadowOf(feed.getActivity()).getNextStartedActivity().getDataString());
        follow.performClick(); // unfollows again
        ServerSetup.idleWhile(() -> "已关注".contentEquals(follow.getText()));
    }

    /** A new user follows Mio (who has pictures and commented on Aki's picture 1) from her centre: the follow button, which unfollows her again. */
    public static TextView followMio() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openOtherUserCenter(host, "2");
        Activity center = Robolectric.buildActivity(ActivityOtherPersonCenterWithRefresh.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView follow = center.findViewById(R.id.btn_follow), title = center.findViewById(R.id.tv_title);
        ServerSetup.idleWhile(() -> !"Mio".contentEquals(title.getText()));
        follow.performClick();
        ServerSetup.idleWhile(() -> !"已关注".contentEquals(follow.getText()));
        return follow;
    }

    /** The main tabs' 关注 page, opened from its tab. */
    private static TopicPicFragment openFeed() throws Exception {
        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        tabs.findViewById(R.id.tabMainFollow).performClick();
        ServerSetup.idleWhile(() -> DiscoveryTest.find(tabs.getSupportFragmentManager(), TopicPicFragment.class) == null);
        TopicPicFragment feed = DiscoveryTest.find(tabs.getSupportFragmentManager(), TopicPicFragment.class);
        ((TabLayout) feed.getParentFragment().getView().findViewById(R.id.tabLayout)).getTabAt(0).select(); // 关注
        return feed;
    }

    /** The position of the first loaded row of picture 1, the row that Mio's comment makes. */
    private static int pictureRow(FeedAdapter adapter) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if ("1".equals(adapter.getItem(i).getSortValue())) return i;
        }
        return -1;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first shown row whose label control shows (a picture without labels). */
    private static View hinted(RecyclerView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.tv_tag_hint).isShown()) return rows.getChildAt(i);
        }
        return null;
    }
}
