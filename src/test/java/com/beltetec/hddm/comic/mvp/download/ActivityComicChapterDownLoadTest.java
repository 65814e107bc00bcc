/*
 * Checks the downloads screen for comic "1" after chapters 1 and 2 are put straight into the
 * download manager singleton. The first test shows that the select-all and delete bars stay hidden
 * until edit is tapped, and that deleting everything empties the list. The second test taps one
 * chapter's checkbox with real touch events dispatched from the window, deletes, and checks that
 * only the other chapter is left in the store.
 */
package com.beltetec.hddm.comic.mvp.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ChapterDownloadAdapter;

import comic.hddm.lib.base.StorageManager;
import comic.hddm.lib.uimoudel.comic.download.ComicDownLoadManage;

import app.start.ServerSetup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** The downloads screen lists a comic's downloaded chapters; select all and delete show only after 编辑, and deleting every chapter empties the list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComicChapterDownLoadTest {
    @Test
    public void deletingEveryChapterEmptiesTheList() throws Exception {
        ServerSetup.app();
        // Fake filesystem stats for the cache path, so any free-space check sees room.
        ShadowStatFs.registerStats(StorageManager.getInstance().getCachePath(), 1000000, 500000, 500000);
        // Seeds the store directly, so the screen has two chapters without running the download
        // dialog.
        ComicDownLoadManage.getInstance().addNewDownLoadList("1", Arrays.asList(1, 2));
        ActivityComicChapterDownLoad screen = Robolectric.buildActivity(ActivityComicChapterDownLoad.class,
                new Intent().putExtra("comic_id", "1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 2);
        assertEquals(2, list.getAdapter().getItemCount());
        // isShown is false if the view or any ancestor is hidden, so both bars must be fully
        // hidden before edit.
        assertFalse(screen.findViewById(R.id.ll_sel_all).isShown() || screen.findViewById(R.id.ll_del).isShown());
        screen.findViewById(R.id.iv_edit).performClick();
        assertTrue(screen.findViewById(R.id.ll_sel_all).isShown() && screen.findViewById(R.id.ll_del).isShown());
        screen.findViewById(R.id.ll_sel_all).performClick();
        screen.findViewById(R.id.ll_del).performClick();
        // Deleting finishes later, so the test waits for the list to reach 0.
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** After 编辑 a finger on a chapter's box selects that chapter, so 删除 takes it from the store and leaves the other. */
    @Test
    public void touchingAChaptersBoxThenDeletingRemovesThatChapter() throws Exception {
        ServerSetup.app();
        ShadowStatFs.registerStats(StorageManager.getInstance().getCachePath(), 1000000, 500000, 500000);
        ComicDownLoadManage store = ComicDownLoadManage.getInstance();
        store.addNewDownLoadList("1", Arrays.asList(1, 2));
        ActivityComicChapterDownLoad screen = Robolectric.buildActivity(ActivityComicChapterDownLoad.class,
                new Intent().putExtra("comic_id", "1")).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 2);
        screen.findViewById(R.id.iv_edit).performClick();
        // Lets the edit-mode change rebind the rows, so the checkbox is visible when it is looked
        // up.
        ShadowLooper.idleMainLooper();
        View box = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_sel);
        // Orders are read from the adapter rather than taken as 1 and 2, because the list may not
        // show them in that order.
        Integer touched = ((ChapterDownloadAdapter) list.getAdapter()).getItem(0).getOrder();
        Integer other = ((ChapterDownloadAdapter) list.getAdapter()).getItem(1).getOrder();
        assertTrue(box.isShown());
        int[] at = new int[2];
        box.getLocationInWindow(at);
        // Centre of the box in window coordinates; for example, a 60×60 box at (900, 40) gives
        // (930, 70).
        float x = at[0] + box.getWidth() / 2f, y = at[1] + box.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View root = screen.getWindow().getDecorView();
        // Touches go through the decor view, so hit testing reaches the checkbox as a finger would
        // instead of calling its click directly; a down followed by an up 50 ms later at the same
        // point forms a tap.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.ll_del).performClick();
        // Waits until the touched chapter is gone from the store, then expects only the other
        // chapter to remain.
        ServerSetup.idleWhile(() -> store.getChapterDownLoadList("1").contains(touched));
        assertEquals(Arrays.asList(other), store.getChapterDownLoadList("1"));
    }
}
