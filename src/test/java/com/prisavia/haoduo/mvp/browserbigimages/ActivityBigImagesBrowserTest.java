/*
 * Each test opens a screen through AppNavigator, as the app does, takes the next started Intent
 * from the shadow and builds the activity from it with Robolectric. It then polls with
 * ServerSetup.idleWhile until the asynchronously loaded picture, list or dialog is ready. Accounts
 * made with ServerSetup.account write comments, likes and collects on the server before the
 * browser opens, and are logged out before the asserts so later tests find no signed-in user. The
 * static comments helper is shared by the comment tests: it opens picture 6 of topic 3 and returns
 * the comments dialog that the comment button shows.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.app.store.AppContext;
import com.beltetec.b.a.c.dao.ImageDownloadRepository;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.api.ContentApi;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.bumptech.glide.request.Request;
import com.prisavia.haoduo.mvp.follow.ActivitySelectAnli;
import com.prisavia.haoduo.mvp.follow.TopicPicFragmentTest;
import com.prisavia.haoduo.mvp.picgroupimages.ActivityIpPicGroupImages;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.AppStart;
import app.start.ServerSetup;
import app.ui.adapter.CommentListAdapter;
import app.velrilor.comment.CommentListDialog2;
import app.velrilor.comment.CommentSendDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** A picture of a topic opens in the big-image browser, which turns to the next one and saves it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBigImagesBrowserTest {
    @Test
    public void turnsToTheNextPictureAndSavesIt() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopicPic(app, PicCacheManager.createRandomTopic("1"), null, false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.getCachedImageFile() == null || screen.getPresenter().getNextPic() == null); // the first shown, the next listed
        String first = screen.getCurrentData().getSortValue();
        // The bottom-right button turns to the next picture. The sort value identifies a picture,
        // and the download record is later stored under that same value.
        screen.findViewById(R.id.btn_right_bottom).performClick();
        String second = screen.getCurrentData().getSortValue();
        assertNotEquals(first, second);
        screen.findViewById(R.id.img_download_id).performClick();
        // Saving is asynchronous, so the record is polled for by the second picture's sort value
        // until it appears.
        ServerSetup.idleWhile(() -> ImageDownloadRepository.getInstance().findById(second) == null);
        assertNotNull(ImageDownloadRepository.getInstance().findById(second));
    }

    /** Saving a picture again keeps its record, and the record keeps its synced state. */
    @Test
    public void savingAPictureAgainKeepsItsSyncedRecord() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopicPic(app, PicCacheManager.createRandomTopic("1"), null, false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.getCachedImageFile() == null);
        String id = screen.getCurrentData().getSortValue();
        screen.findViewById(R.id.img_download_id).performClick();
        ServerSetup.idleWhile(() -> ImageDownloadRepository.getInstance().findById(id) == null);
        ImageDownloadData saved = ImageDownloadRepository.getInstance().findById(id);
        // The record is marked synced and written straight through the DAO, so the second save can
        // be checked not to reset the flag.
        saved.setHasSync(true);
        AppContext.getInstance().getDbManager().getWritableSession().getImageDownloadDataDao().update(saved);
        ArrayList<Object> messages = new ArrayList<>();
        // Messages posted under this key are collected. Idling and then clearing drops anything
        // already posted, such as the first save's reply, so messages.get(0) below is the reply to
        // the second save.
        MessageViewModel.getInstance().observeForever("TYPE_MESSAGE", messages::add);
        ShadowLooper.idleMainLooper();
        messages.clear();
        screen.findViewById(R.id.img_download_id).performClick();
        ServerSetup.idleWhile(messages::isEmpty);
        assertEquals(app.getString(R.string.message_save_picture_success), messages.get(0));
        assertTrue(ImageDownloadRepository.getInstance().findById(id).getHasSync());
    }

    /** In the host's window the picture gets the room that the controls leave, also once the uploader's avatar has loaded, and the tool bar lies within the window. */
    @Test
    public void thePictureHasRoomAndTheToolBarIsOnScreen() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopicPic(app, PicCacheManager.createRandomTopic("1"), null, false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View avatar = screen.findViewById(R.id.img_avatar_id);
        // Glide keeps its Request in the view's tag. Waiting until it completes means the sizes
        // are read after the avatar loaded, which is the case the test covers.
        ServerSetup.idleWhile(() -> !(avatar.getTag() instanceof Request && ((Request) avatar.getTag()).isComplete()));
        Rect picture = new Rect(), toolBar = new Rect();
        assertTrue(screen.findViewById(R.id.high_image_view).getGlobalVisibleRect(picture));
        // The picture must be taller than a third of the decor view, in integer division: in a
        // 1800-pixel window it must exceed 600 pixels.
        assertTrue(picture.height() > screen.getWindow().getDecorView().getHeight() / 3);
        View tool = screen.findViewById(R.id.img_bar_tool_id);
        assertTrue(tool.getGlobalVisibleRect(toolBar));
        // The visible height equals the full height only when no part of the tool bar is clipped
        // by the window's edge.
        assertEquals(tool.getHeight(), toolBar.height());
    }

    /** The browser shows a picture's collect and comment counts and its size as the server sends them. */
    @Test
    public void showsThePicturesCountsAndSize() throws Exception {
        Application app = ServerSetup.app();
        // The phone number is 133 followed by the last eight digits of nanoTime, zero-padded. For
        // example, nanoTime 5012345678901 gives 45678901 and the number 13345678901, so each run
        // registers a fresh account.
        ServerSetup.account("register", String.format("133%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        UiTopicItemData group = ApiRequests.createTopic(new TopicInfoSend("Frame", "", true, null));
        ApiRequests.collectPic("6", group.getSortId()); // Ren's picture: collects and comments notify Ren, whose messages no test reads
        ContentApi.writeComment("6", new AnliData("Warm", new ArrayList<>(), "Warm"));
        UiPicItemData pic = ContentApi.getPic("6");
        AppNavigator.openTopicPic(app, group, "6", false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Logging out right after the data arrives, before the asserts, leaves no user signed in
        // even if an assert fails.
        ServerSetup.idleWhile(() -> screen.getCurrentData() == null);
        UserUtil.logout();
        // The expected values come from getPic, fetched after the collect and the comment, so the
        // screen must show the counts as they stand after both.
        assertEquals(String.valueOf(pic.getCollect()), ((TextView) screen.findViewById(R.id.img_collect_id)).getText().toString());
        assertEquals(String.valueOf(pic.getCommentCount()), ((TextView) screen.findViewById(R.id.img_comment_id)).getText().toString());
        assertEquals("39k", ((TextView) screen.findViewById(R.id.img_download_origin_id)).getText().toString());
        assertEquals(pic.getUser().getAvatar(), ReflectionHelpers.getField(screen.findViewById(R.id.img_avatar_id).getTag(), "model")); // the uploader's picture
    }

    /** Each picture of a group, tapped on the group's screen, opens the browser on that picture. */
    @Test
    public void eachPictureOfAGroupOpensItself() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopic(app, ContentApi.getTopicInfo("1"));
        ActivityIpPicGroupImages group = Robolectric.buildActivity(ActivityIpPicGroupImages.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = group.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 3); // the header and two pictures
        // The list is measured and laid out by hand at 1000 by 3000. Without a layout,
        // findViewHolderForAdapterPosition would return null for both picture rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        Set<String> opened = new HashSet<>();
        // Positions 1 and 2 are the two pictures, skipping the header at 0.
        for (View picture : new View[] {list.findViewHolderForAdapterPosition(1).itemView, list.findViewHolderForAdapterPosition(2).itemView}) {
            picture.performClick();
            // The click starts the browser from the group activity, so the intent is taken from
            // that activity's shadow and not from the application's.
            Intent intent = shadowOf(group).getNextStartedActivity();
            ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class, intent).setup().get();
            ServerSetup.idleWhile(() -> screen.getCurrentData() == null);
            // The position extra carries the tapped picture's sort value, not an index, and the
            // browser must open on that value.
            assertEquals(intent.getStringExtra("ACTIVITY_IMAGES_LIST_POSITION"), screen.getCurrentData().getSortValue());
            opened.add(screen.getCurrentData().getSortValue());
        }
        // Two distinct values prove that the two taps did not open the same picture.
        assertEquals(2, opened.size());
    }

    /** Opens Ren's picture 6 from its topic, as the app does, and taps 评论: the comments list it shows. */
    static CommentListDialog2 comments(Application app) throws Exception {
        // Opens topic 3 with picture 6 named, so the browser starts on picture 6 and not on the
        // topic's first picture.
        AppNavigator.openTopicPic(app, ContentApi.getTopicInfo("3"), "6", false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.getCurrentData() == null);
        screen.findViewById(R.id.img_comment_id).performClick();
        // Idling lets the fragment transaction run. The method returns null if no fragment was
        // added under the tag, and the cast fails if the fragment has another type.
        ShadowLooper.idleMainLooper();
        return (CommentListDialog2) screen.getSupportFragmentManager().findFragmentByTag("CommentListDialog");
    }

    /** 评论 opens the picture's comments; with a comment showing its two replies, write (iv_send) lies within the window and opens the write box. */
    @Test
    public void theCommentsListKeepsWriteInTheWindow() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("register", String.format("135%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        String id = ContentApi.writeComment("6", new AnliData("Still water", new ArrayList<>(), "Still water")).getId(); // Ren's picture
        // Both replies go to the comment just written and come from the same fresh account.
        for (String text : new String[] {"So calm", "Lovely"}) ContentApi.replyToComment(id, new AnliData(text, new ArrayList<>(), text));
        UserUtil.logout();
        ActivityBigImagesBrowser screen = (ActivityBigImagesBrowser) comments(app).getActivity();
        View window = ((CommentListDialog2) screen.getSupportFragmentManager().findFragmentByTag("CommentListDialog")).getDialog().getWindow().getDecorView();
        RecyclerView list = window.findViewById(R.id.recyclerView);
        // Waits until the list has rows and its data holds the new comment, so the layout checked
        // below includes that comment's row with its replies.
        ServerSetup.idleWhile(() -> list.getChildCount() == 0 || ((CommentListAdapter) list.getAdapter()).getData().stream().map(CbAnliComment::getId).noneMatch(id::equals));
        ShadowLooper.idleMainLooper();
        View send = window.findViewById(R.id.iv_send);
        assertTrue(send.isShown());
        // AppStart.onScreen gives the view's rectangle in screen coordinates, and its bottom edge
        // must not pass 470.
        assertTrue(AppStart.onScreen(send).bottom <= 470);
        send.performClick();
        ShadowLooper.idleMainLooper();
        // The write box is looked up on the activity's fragment manager, not on the comments
        // dialog's child manager.
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("CommentSendHdDialog"));
    }

    /** In the write box, 选择安利 → Mio, followed from her centre → words typed after the mention → 发送: the server keeps the words and the mention, and the list reads "@Mio words". */
    @Test
    public void aMentionKeepsTheWordsAfterItAndReadsAsTheName() throws Exception {
        // followMio leaves the follow button in the followed state; the same button is clicked
        // again near the end to undo the follow.
        TextView follow = TopicPicFragmentTest.followMio();
        Application app = ServerSetup.app();
        // The account left signed in by followMio writes this comment, and the same user later
        // picks the mention.
        String id = ContentApi.writeComment("6", new AnliData("Bright", new ArrayList<>(), "Bright")).getId(); // Ren's picture: a listed comment, so the list opens no write box itself
        CommentListDialog2 dialog = comments(app);
        ActivityBigImagesBrowser screen = (ActivityBigImagesBrowser) dialog.getActivity();
        View comments = dialog.getDialog().getWindow().getDecorView();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        ServerSetup.idleWhile(() -> list.getChildCount() == 0 || ((CommentListAdapter) list.getAdapter()).getData().stream().map(CbAnliComment::getId).noneMatch(id::equals));
        comments.findViewById(R.id.iv_send).performClick();
        ShadowLooper.idleMainLooper();
        // The box and its window are taken after the send click, since the dialog exists only once
        // that click's transaction has run.
        CommentSendDialog box = (CommentSendDialog) screen.getSupportFragmentManager().findFragmentByTag("CommentSendHdDialog");
        View window = box.getDialog().getWindow().getDecorView();
        window.findViewById(R.id.sb_select_anli).performClick(); // 选择安利
        // The picker is started for a result. The test builds it from the same intent and passes
        // its result code and intent back to the browser by hand.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        ActivitySelectAnli picker = Robolectric.buildActivity(ActivitySelectAnli.class, pick.intent).setup().get();
        RecyclerView followed = picker.findViewById(R.id.recycle_view);
        ServerSetup.idleWhile(() -> followed.findViewHolderForAdapterPosition(0) == null);
        followed.findViewHolderForAdapterPosition(0).itemView.performClick(); // Mio, the one followed
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        EditText input = window.findViewById(R.id.et_content);
        // commitText through an input connection adds text as a keyboard would, after the mention
        // already in the field, whereas setText would replace the mention.
        input.onCreateInputConnection(new EditorInfo()).commitText("what light", 1); // typed after the mention
        window.findViewById(R.id.tv_send).performClick(); // 发送
        ServerSetup.idleWhile(box::isShowingDialog); // closed on the server's answer
        // Newest first, page 0 with 20 per page, so get(0) is the comment just sent.
        CbAnliComment kept = ContentApi.getPicComments("6", "new", 0, 20).getContent().get(0);
        String shown = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString();
        follow.performClick(); // unfollows again, so Mio's fans stay as other tests find them
        // Waits until the button no longer reads 已关注, so the unfollow has finished before both
        // logouts.
        ServerSetup.idleWhile(() -> "已关注".contentEquals(follow.getText()));
        LoginUtil.logout();
        UserUtil.logout();
        // The stored content puts the mention first, as a JSON object with type @ and tag 2,
        // followed by the typed words. The list renders that object as @ and the name.
        assertEquals("{\"type\":\"@\",\"tag\":\"2\"}what light", kept.getContent());
        assertEquals("2", kept.getExtra().get(0).getTag());
        assertEquals("@Mio what light", shown);
    }

    /** 评论 lists a liked comment first under 最热 and a newer one first under 最新, the tab in use shown selected. */
    @Test
    public void theCommentsListSortsHotByLikesAndNewByTime() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("register", String.format("136%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        String liked = ContentApi.writeComment("6", new AnliData("Fine lines", new ArrayList<>(), "Fine lines")).getId(); // Ren's picture
        ContentApi.likeComment(liked, true);
        String newer = ContentApi.writeComment("6", new AnliData("Nice", new ArrayList<>(), "Nice")).getId();
        UserUtil.logout();
        CommentListDialog2 dialog = comments(app);
        View window = dialog.getDialog().getWindow().getDecorView();
        RecyclerView list = window.findViewById(R.id.recyclerView);
        // Waits until the newer comment is listed. Under the default tab the liked comment must
        // still come first, even though it is older.
        ServerSetup.idleWhile(() -> list.getChildCount() == 0 || ((CommentListAdapter) list.getAdapter()).getData().stream().map(CbAnliComment::getId).noneMatch(newer::equals));
        assertEquals(liked, ((CommentListAdapter) list.getAdapter()).getData().get(0).getId());
        assertTrue(window.findViewById(R.id.tv_most).isSelected());
        window.findViewById(R.id.tv_new).performClick();
        // Switching tab starts a fresh load. The wait is on the presenter's loading flag, not on a
        // row, because both comments are already in the list.
        ServerSetup.idleWhile(() -> dialog.getCommentPresenter().isLoading());
        assertEquals(newer, ((CommentListAdapter) list.getAdapter()).getData().get(0).getId());
        assertTrue(window.findViewById(R.id.tv_new).isSelected());
        assertFalse(window.findViewById(R.id.tv_most).isSelected());
    }
}
