/*
 * Exercises a promoted app's detail page and its comments against the server, each test starting
 * from signedInAppPage, which registers a new user, records the login and waits for app 1's title.
 * The first test submits a comment through the page's presenter, adds a reply, opens
 * AppCommentDetailActivity for that comment and checks its header, where the reply row sits and
 * the reply dialog. The second test taps the fourth star in the comment dialog and reads the
 * stored rating back.
 */
package com.prisavia.haoduo.mvp.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.app.detail.AppCommentSearchPager;
import com.beltetec.app.detail.AppCommentSubmitter;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.ad.CbCommentCommitData;
import com.beltetec.haoduo.request.data.uidata.v.Post;
import com.prisavia.haoduo.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A promoted app's detail and a comment's detail on the server stand-in: the app is shown, a comment and its reply are kept and shown (the reply inside the window), and the 回复 box shows no stars. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailCallsTest {
    @Test
    public void appAndCommentsAreShown() throws Exception {
        AdGameDetailActivity detail = signedInAppPage();
        assertEquals("Paint Pad-A small painting app", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        CbCommentCommitData commit = new CbCommentCommitData();
        commit.setComment("Draws well " + System.nanoTime());
        commit.setScore(4);
        commit.setMechine("Pad 7");
        Post[] sent = new Post[1];
        // submitComment returns an observable; the Post it emits goes into a one-element array so
        // the lambda can hand it out, and idleWhile runs until it arrives.
        detail.getAppPresenter().submitComment(commit).subscribe(p -> sent[0] = p);
        ServerSetup.idleWhile(() -> sent[0] == null);
        Post post = sent[0];
        // The first entry loadNextPage returns for app "1" must be this comment, and the nanoTime
        // suffix keeps it distinct from comments left by earlier runs.
        assertEquals(commit.getComment(), new AppCommentSubmitter("1").loadNextPage().get(0).getTitle());

        // blockingFirst waits until the reply is stored, so the next pager's read finds it.
        new AppCommentSearchPager(post.getId()).addReply("Thanks").blockingFirst();
        assertEquals("Thanks", new AppCommentSearchPager(post.getId()).loadNextPage().get(0).getContent());
        AppCommentDetailActivity comment = Robolectric.buildActivity(AppCommentDetailActivity.class,
                new Intent().putExtra("id", post.getId())).setup().get();
        ServerSetup.idleWhile(() -> comment.contentView2.getText().length() == 0);
        // contentView2 must show the machine name and replyCountView the comment text.
        assertEquals("Pad 7", comment.contentView2.getText().toString());
        assertEquals(commit.getComment(), comment.replyCountView.getText().toString());

        RecyclerView list = comment.findViewById(R.id.recycle_view);
        // The reply is read at adapter position 1, which the list lays out only after the replies
        // have loaded.
        ServerSetup.idleWhile(() -> list.findViewHolderForAdapterPosition(1) == null);
        RecyclerView.ViewHolder reply = list.findViewHolderForAdapterPosition(1);
        assertNotNull("the reply row is not laid out", reply);
        assertEquals("Thanks", ((TextView) reply.itemView.findViewById(R.id.tv_reply_content)).getText().toString());
        View header = (View) comment.contentView2.getParent();
        int[] headerAt = new int[2], replyAt = new int[2];
        header.getLocationOnScreen(headerAt);
        reply.itemView.getLocationOnScreen(replyAt);
        // The reply's top must lie at or below the header's bottom and above 470 pixels, so it is
        // neither under the header nor outside the window; a header at 100 with height 200 lets
        // the reply start from 300 up to 469.
        assertTrue(replyAt[1] + " below " + (headerAt[1] + header.getHeight()), replyAt[1] >= headerAt[1] + header.getHeight() && replyAt[1] < 470);

        comment.findViewById(R.id.send_button).performClick();
        // The dialog fragment is shown through a fragment transaction, so the main looper is idled
        // before the fragment is looked up by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment box = (DialogFragment) comment.getSupportFragmentManager().findFragmentByTag("DpCommentDialogFragment");
        assertEquals("回复", ((TextView) box.getDialog().findViewById(R.id.tv_title)).getText().toString());
        // The same dialog fragment serves both boxes, and for 回复 its rating bar must not be shown.
        assertFalse(box.getDialog().findViewById(R.id.rating_bar).isShown());
    }

    /** The 点评 box opened from the app page stores the score of the star tapped (the fourth), not 1. */
    @Test
    public void commentBoxStoresTheTappedScore() throws Exception {
        AdGameDetailActivity detail = signedInAppPage();

        detail.findViewById(R.id.comment_input).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment box = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("DpCommentDialogFragment");
        View stars = box.getDialog().findViewById(R.id.rating_bar);
        assertTrue("the stars are not laid out", stars.getWidth() > 0);
        // x is 3.5 fifths of the bar's width, the middle of the fourth star: for a 250-pixel bar
        // it is 175, inside the fourth star's span of 150 to 200. y is the bar's vertical middle.
        float x = stars.getWidth() * 3.5f / 5, y = stars.getHeight() / 2f;
        // A down and an up at the same point make a tap, and the later event time of the up keeps
        // the two events in order.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        String words = "Four stars " + System.nanoTime();
        ((EditText) box.getDialog().findViewById(R.id.et_comment)).setText(words);
        box.getDialog().findViewById(R.id.bt_send).performClick();
        // The success toast shows the send has finished, so the stored comment can be read back
        // after it.
        ServerSetup.idleWhile(() -> !"发表成功".equals(ShadowToast.getTextOfLatestToast()));
        Post stored = new AppCommentSubmitter("1").loadNextPage().get(0);
        assertEquals(words, stored.getTitle());
        // A rating of 4 rather than 1 shows that the tapped star's score reached the stored
        // comment.
        assertEquals(4f, stored.getRating(), 0f);
    }

    /** A new user, signed in as the login screen records it, on app 1's page once its title has loaded. */
    private static AdGameDetailActivity signedInAppPage() throws Exception {
        ServerSetup.app();
        // "1393000" plus up to four digits of nanoTime gives each call a new phone, so every test
        // signs in as a user of its own.
        ServerSetup.account("register", "1393000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        AdGameDetailActivity detail = Robolectric.buildActivity(AdGameDetailActivity.class,
                new Intent().setData(Uri.parse("app://detail?id=1"))).setup().get();
        TextView title = detail.findViewById(R.id.title);
        // The page is handed back only once its title text has arrived from the server, so callers
        // can read it at once.
        ServerSetup.idleWhile(() -> title.getText().length() == 0);
        return detail;
    }
}
