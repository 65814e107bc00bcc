/*
 * Drives the main tabs against the test server. It finds nested fragments by type, waits on their
 * lists, and builds each activity a tap starts from the intent shadowOf reports as next started.
 * One test goes from recommend to a subject, then to a single picture and to the editors' pick.
 * Another opens a trend, seeds a comment and a reply through TrendApi as a fresh signed-in user,
 * then checks the detail screen and the reply dialog. The last test recreates a subject screen and
 * expects it to come back intact.
 */
package com.prisavia.haoduo.mvp.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.network.api.TrendApi;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.browserbigimages.ActivitySingleBigImagesBrowser;
import com.prisavia.haoduo.mvp.follow.ActivitySelectAnli;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The recommend page of the main tabs shows the server's subjects (a picture among them shown as one), each opening its full list, whose picture opens that picture; its editors' pick opens the daily picture lists; a trend of the trend wall opens its detail, whose comment reads its text once and opens its replies, whose 选择安利 opens the mention picker. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * Depth-first search: each fragment is checked against type before its children are searched,
     * and the first match wins. Children are searched only for fragments that are added. Returns
     * null when nothing in the tree matches.
     */
    public static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Every fragment used here keeps its list under the same view id, so one helper serves the
     * recommend, daily and trend lists. The fragment must already have its view, or getView() is
     * null.
     */
    public static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.uu_fragment_myinfo_myreservation_recycler_view);
    }

    @Test
    public void recommendListsLoad() throws Exception {
        ServerSetup.app();
        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        tabs.findViewById(R.id.tabMainFollow).performClick();
        // Clicking the tab adds its fragments later, so the wait runs until the recommend fragment
        // can be found anywhere in the tree.
        ServerSetup.idleWhile(() -> find(tabs.getSupportFragmentManager(), RecommendFragment.class) == null);
        RecommendFragment recommend = find(tabs.getSupportFragmentManager(), RecommendFragment.class);
        // At least two rows means the subject from the server has arrived after the header.
        ServerSetup.idleWhile(() -> list(recommend).getAdapter().getItemCount() < 2);
        assertTrue(list(recommend).getAdapter().getItemCount() >= 2); // the header and the server's subject
        // Scrolling to row 1 makes the subject row bound and laid out, so its tv_more and tv_type
        // views can be found by searching the list's children.
        list(recommend).scrollToPosition(1);
        ServerSetup.idleWhile(() -> list(recommend).findViewById(R.id.tv_more) == null);
        ServerSetup.idleWhile(() -> list(recommend).findViewById(R.id.tv_type) == null);
        assertEquals("美图", ((TextView) list(recommend).findViewById(R.id.tv_type)).getText().toString()); // the subject's picture, as a picture
        assertEquals(View.VISIBLE, list(recommend).findViewById(R.id.tv_more).getVisibility()); // it holds three links and its row shows two
        list(recommend).findViewById(R.id.tv_more).performClick();
        // A tap inside a fragment starts its activity through the host, so the intent is read from
        // the tabs activity, not from the application.
        ActivityRecommendSubject subject = Robolectric.buildActivity(ActivityRecommendSubject.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        RecyclerView links = subject.findViewById(R.id.recycle_view);
        // Waits until all three links of the subject have loaded before counting them.
        ServerSetup.idleWhile(() -> links.getAdapter().getItemCount() < 3);
        assertEquals(3, links.getAdapter().getItemCount()); // the subject's picture, picture group and comic
        links.getChildAt(0).performClick(); // the subject's picture (美图, image:1) opens that picture
        // The picture screen is built from the intent the subject screen started when its first
        // link was tapped.
        View picture = Robolectric.buildActivity(ActivitySingleBigImagesBrowser.class, shadowOf(subject).getNextStartedActivity()).setup().get().findViewById(R.id.high_image_view);
        // The URL given to the image view is kept as its tag under img_url_tag. Waiting for the
        // tag means the load has begun, and the path's end shows which picture was opened.
        ServerSetup.idleWhile(() -> picture.getTag(R.id.img_url_tag) == null);
        assertTrue(picture.getTag(R.id.img_url_tag).toString().endsWith("/pics/sky-1.png"));
        // The editors' pick button sits in the recommend fragment's own view, and its started
        // intent is again read from the tabs activity.
        recommend.getView().findViewById(R.id.recommendEditor).performClick();
        ActivityEditorRecommend editors = Robolectric.buildActivity(ActivityEditorRecommend.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
        // The daily fragment is looked up right after setup, so it must already be added by then.
        TopicPicFragment today = find(editors.getSupportFragmentManager(), TopicPicFragment.class);
        ServerSetup.idleWhile(() -> list(today).getAdapter().getItemCount() == 0);
        assertTrue(list(today).getAdapter().getItemCount() > 0);
    }

    @Test
    public void trendWallOpensATrendWhoseCommentOpensItsRepliesAndTheirMentionPicker() throws Exception {
        ServerSetup.app();
        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        tabs.findViewById(R.id.tabMainFollow).performClick();
        ServerSetup.idleWhile(() -> find(tabs.getSupportFragmentManager(), TrendListFragment.class) == null);
        RecyclerView trends = list(find(tabs.getSupportFragmentManager(), TrendListFragment.class));
        ServerSetup.idleWhile(() -> trends.getChildCount() == 0);
        trends.getChildAt(0).performClick();
        // The intent is kept instead of built at once, so the comment and reply exist before the
        // detail screen first loads.
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        // The suffix is nanoTime mod 10000 and is not zero-padded. For example, a remainder of 42
        // gives "137600042", so the number's length varies between runs.
        ServerSetup.account("register", "1376000" + (System.nanoTime() % 10000), "pw1234", "phone", ""); // a user who comments on it, with a reply
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        // The trend id comes from the intent's "id" extra. addComment returns the new comment,
        // whose id the reply is attached to.
        String comment = TrendApi.addComment(opened.getStringExtra("id"), new AnliData("Nice", new ArrayList<>(), "Nice")).getId();
        TrendApi.addReply(comment, new AnliData("Thanks", new ArrayList<>(), "Thanks"));
        ActivityTrendDetail detail = Robolectric.buildActivity(ActivityTrendDetail.class, opened).setup().get();
        TextView praises = detail.findViewById(R.id.praises);
        // Waits until the praise count text has been filled from the server.
        ServerSetup.idleWhile(() -> praises.getText().length() == 0);
        assertEquals("0", praises.getText().toString());
        RecyclerView comments = detail.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> comments.getAdapter().getItemCount() < 2); // the trend and its comment
        detail.findViewById(R.id.img_btn).performClick(); // to the comments
        // After the tap, waits until adapter position 1, the comment, has a bound view holder.
        ServerSetup.idleWhile(() -> comments.findViewHolderForAdapterPosition(1) == null);
        View row = comments.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Nice", ((TextView) row.findViewById(R.id.text_comment_content)).getText().toString()); // its text once
        row.performClick(); // opens its replies
        // The replies open as a DialogFragment under the tag "CommonCommentReplyDialog". Waiting
        // for the tag avoids reading the dialog before its transaction has run.
        ServerSetup.idleWhile(() -> detail.getSupportFragmentManager().findFragmentByTag("CommonCommentReplyDialog") == null);
        View dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("CommonCommentReplyDialog")).getView();
        RecyclerView replies = dialog.findViewById(R.id.main_recycler_view);
        ServerSetup.idleWhile(() -> replies.getChildCount() == 0);
        assertEquals("Thanks", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // One reply was added and nothing was praised, so the counts are 1 and 0.
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_replies)).getText().toString());
        assertEquals("0", ((TextView) dialog.findViewById(R.id.tv_praises)).getText().toString());
        dialog.findViewById(R.id.tv_mention).performClick(); // 选择安利
        // The picker is started from the detail activity that hosts the dialog, so its intent is
        // found on shadowOf(detail).
        assertEquals(ActivitySelectAnli.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A subject's list, turned (recreated from its saved state), stays open on the same subject. */
    @Test
    public void aSubjectStaysOpenWhenRecreated() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openRecommendSubject(app, "1", "Weekend picks");
        // recreate() destroys and rebuilds the activity as a configuration change does. get() then
        // returns the new instance, which must restore the title and subject on its own.
        ActivityController<ActivityRecommendSubject> controller = Robolectric.buildActivity(ActivityRecommendSubject.class,
                shadowOf(app).getNextStartedActivity()).setup().recreate();
        ActivityRecommendSubject subject = controller.get();
        assertFalse(subject.isFinishing());
        assertEquals("Weekend picks", ((TextView) subject.findViewById(R.id.textTitle)).getText().toString());
        RecyclerView links = subject.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> links.getAdapter().getItemCount() < 3);
        assertEquals(3, links.getAdapter().getItemCount());
    }
}
