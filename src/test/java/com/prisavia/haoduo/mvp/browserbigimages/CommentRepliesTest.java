/*
 * Opens the single-picture browser through a trend link to picture 1 and opens its comments
 * dialog. From there it follows the reply footer into a nested replies dialog, which the comments
 * dialog adds to its own child fragment manager under the same tag. Each step polls for the next
 * view or fragment, because comments and replies load asynchronously. The asserts read the nested
 * dialog's header and first reply row, then check their texts and that the header ends above the
 * reply list.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** In the single-picture browser's comments, a comment's replies open with the comment on top and its replies below. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the replies below the header get their room
public class CommentRepliesTest {
    @Test
    public void aCommentsRepliesOpenUnderIt() throws Exception {
        Application app = ServerSetup.app();
        TrendLinkData link = new TrendLinkData();
        link.setType("image");
        link.setId("1"); // the seed's picture 1: Mio's comment on it has Aki's reply
        AppNavigator.openTrendLink(app, link);
        ActivitySingleBigImagesBrowser screen = Robolectric.buildActivity(ActivitySingleBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.getCurrentData() == null);
        screen.findViewById(R.id.img_comment_id).performClick(); // 评论
        // The dialog is awaited by tag before its view is read, since an earlier lookup would
        // return null.
        ServerSetup.idleWhile(() -> screen.getSupportFragmentManager().findFragmentByTag("CommentListDialog") == null);
        DialogFragment comments = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("CommentListDialog");
        RecyclerView list = comments.getView().findViewById(R.id.recyclerView);
        ServerSetup.idleWhile(() -> list.findViewById(R.id.reply_list_view) == null); // Mio's comment
        RecyclerView preview = list.findViewById(R.id.reply_list_view); // its replies, then their footer
        // Position 1 of the preview is the footer after the single reply, so it exists only once
        // that preview has bound its rows.
        ServerSetup.idleWhile(() -> preview.findViewHolderForAdapterPosition(1) == null);
        preview.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_comment_comment_content).performClick(); // 查看全部1条回复
        // The nested dialog reuses the tag CommentListDialog but lives in the outer dialog's child
        // manager, so the two lookups cannot return each other.
        ServerSetup.idleWhile(() -> comments.getChildFragmentManager().findFragmentByTag("CommentListDialog") == null);
        View replies = ((DialogFragment) comments.getChildFragmentManager().findFragmentByTag("CommentListDialog")).getView();
        RecyclerView replyList = replies.findViewById(R.id.recycler_view);
        ServerSetup.idleWhile(() -> replyList.findViewHolderForAdapterPosition(0) == null); // Aki's reply
        View header = replies.findViewById(R.id.fll_header);
        assertEquals("Mio", ((TextView) header.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("Lovely colours", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());
        View reply = replyList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Aki", ((TextView) reply.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Thank you!", ((TextView) reply.findViewById(R.id.tv_content)).getText().toString());
        // Comparing bottom with top lets the header touch the list but not overlap it.
        assertTrue(header.getBottom() <= replyList.getTop()); // the comment on top, its replies below
    }
}
