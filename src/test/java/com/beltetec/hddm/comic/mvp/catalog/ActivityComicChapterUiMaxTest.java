/*
 * Walks a comic from the detail screen to the reader and to the comment list, each step driven
 * through Robolectric. Every screen is built from the intent the previous one started, read with
 * getNextStartedActivity. Each wait goes through await, which turns a "done" condition into
 * ServerSetup.idleWhile's "keep going" condition. The comment test first signs in through the
 * local login panel, and the @After method signs out of both login holders so that the next test
 * starts signed out.
 */
package com.beltetec.hddm.comic.mvp.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ComicReadAdapter;
import com.beltetec.hddm.comic.adapter.CommentAdapter;
import com.beltetec.hddm.comic.mvp.comment.ActivityComments;
import com.beltetec.hddm.comic.mvp.page.ActivityComicReadMaxWithPay;
import com.beltetec.hddm.comic.navigation.ComicNavigator;

import app.start.ServerSetup;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A comic opened from a link shows its chapters from the server; a tapped chapter opens in the reader with its pages; a comment written there reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComicChapterUiMaxTest {
    @Test
    public void listsChaptersAndReadsOne() throws Exception {
        ServerSetup.app();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only records a started intent on from; the screen itself is built from that intent on
        // the next line.
        ComicNavigator.openComic(from, "1", 0, false);
        ActivityComicChapterUiMax list = Robolectric.buildActivity(ActivityComicChapterUiMax.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView chapters = list.findViewById(R.id.rv_all_chapters);
        await(() -> chapters.getAdapter().getItemCount() == 2);
        assertEquals(2, chapters.getAdapter().getItemCount());
        // A measure spec of 0 is UNSPECIFIED with size 0, so the list measures its rows at their
        // own height before the fixed layout below.
        chapters.measure(0, 0);
        chapters.layout(0, 0, 1000, 200); // binds the first chapter, which loads it
        // Waits for the detail presenter to hold chapter 1, so the click below acts on a loaded
        // chapter.
        await(() -> list.getDetailPresenter("1").getChapter(1) != null);
        chapters.getChildAt(0).performClick();
        // Takes the intent off the queue; null here means the tap started nothing.
        Intent read = shadowOf(list).getNextStartedActivity();
        assertNotNull(read);
        ActivityComicReadMaxWithPay reader = Robolectric.buildActivity(ActivityComicReadMaxWithPay.class, read).setup().get();
        RecyclerView pages = reader.findViewById(R.id.rrv_list);
        // More than 2 items, because the reader also holds rows that are not pages, such as the
        // type 4 pay footer.
        await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() > 2);
        ComicReadAdapter adapter = (ComicReadAdapter) pages.getAdapter();
        int plainPages = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Counts only type 2 rows, the plain pages; comic "1" chapter 1 is expected to have
            // two of them.
            if (adapter.getPageType(i) == 2) plainPages++;
        }
        assertEquals(2, plainPages);
    }

    @After
    public void logout() {
        // Signs out of both LoginUtil and OacgUaaManage, so the login state does not carry into
        // the next test.
        LoginUtil.logout();
        OacgUaaManage.get().logout();
    }

    /** A comment written on the comic's detail (no chapter) reaches the server: its comments screen lists it first. */
    @Test
    public void commentFromTheDetailIsListed() throws Exception {
        // Sets a new ANDROID_ID from nanoTime, so the local login below runs with a device id that
        // no earlier run used.
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "cd" + System.nanoTime());
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(com.prisavia.haoduo.R.id.cb_agreement)).setChecked(true);
        login.findViewById(com.prisavia.haoduo.R.id.panel_local_login).performClick();
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ComicNavigator.openComic(from, "1", 0, false);
        ActivityComicChapterUiMax detail = Robolectric.buildActivity(ActivityComicChapterUiMax.class, shadowOf(from).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.rl_write_comment).performClick();
        // Treats the newest popup window as the comment box that the tap on rl_write_comment
        // opened.
        View popup = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        // The nanoTime suffix makes the text unique, so the comment matched in the list is this
        // one and not one left by an earlier run.
        String text = "On the detail " + System.nanoTime();
        ((EditText) popup.findViewById(R.id.et_label)).setText(text);
        popup.findViewById(R.id.btn_add).performClick();
        // The send_comment_ok toast is the sign that the server accepted the comment.
        await(() -> detail.getString(R.string.send_comment_ok).equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.tv_comic_comment_more).performClick();
        ActivityComments comments = Robolectric.buildActivity(ActivityComments.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.crv_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Index 0 must be this comment, because the comment list puts the newest first.
        assertEquals(text, ((CommentAdapter) list.getAdapter()).getData().get(0).getContent());
    }

    /**
     * ServerSetup.idleWhile keeps going while its condition holds, so negating done waits until
     * done becomes true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        ServerSetup.idleWhile(() -> !done.getAsBoolean());
    }
}
