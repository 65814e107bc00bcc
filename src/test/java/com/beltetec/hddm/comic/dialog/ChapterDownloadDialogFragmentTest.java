/*
 * Drives the chapter download dialog end to end against the test server for comic "1" with two
 * chapters. The dialog is shown on a bare host activity, its chapter list is checked, both
 * chapters are selected and sent to download, and the test then watches the download manager
 * singleton and the cache folder. It waits three times: looper idling for the dialog, then real
 * sleeps for the queue, then idling again until chapter 1 completes.
 */
package com.beltetec.hddm.comic.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ChapterSelectAdapter;

import comic.hddm.lib.base.StorageManager;
import comic.hddm.lib.uimoudel.comic.download.ComicDownLoadManage;
import comic.hddm.lib.uimoudel.comic.download.SDownLoad;
import comic.hddm.request.data.uidata.ComicObjData;

import app.start.ServerSetup;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** The download dialog lists the comic's chapters from the server; select all and download queues every chapter, and a chapter's page files are written. */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadDialogFragmentTest {
    @Test
    public void queuesTheSelectedChaptersAndWritesTheirPages() throws Exception {
        ServerSetup.app();
        // Gives the cache path a fake filesystem with free blocks, so any free-space check the
        // download makes sees room to write.
        ShadowStatFs.registerStats(StorageManager.getInstance().getCachePath(), 1000000, 500000, 500000);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComicObjData comic = new ComicObjData();
        comic.setId("1");
        comic.setNumberOfChapter(2);
        ChapterDownloadDialogFragment dialog = ChapterDownloadDialogFragment.newInstance(host.getSupportFragmentManager(), comic, true);
        // The dialog is added through a fragment transaction, so the main looper must run before
        // getDialog returns a dialog.
        ShadowLooper.idleMainLooper();
        RecyclerView chapters = dialog.getDialog().findViewById(R.id.rv_list);
        assertEquals(2, chapters.getAdapter().getItemCount());
        ChapterSelectAdapter adapter = (ChapterSelectAdapter) chapters.getAdapter();
        // Waits until the adapter holds keys for chapters 1 and 2, so select all below acts on
        // both loaded chapters.
        ServerSetup.idleWhile(() -> adapter.getItemKey(1) == null || adapter.getItemKey(2) == null);
        dialog.getDialog().findViewById(R.id.fl_select_all).performClick();
        dialog.getDialog().findViewById(R.id.fl_download).performClick();
        // Polls with real sleeps rather than looper idling, up to 100 × 50 ms = 5 s, so that work
        // finishing off the main looper can fill the queue; if the time runs out, the assertion
        // below reports the mismatch.
        for (int i = 0; i < 100 && !Arrays.asList(1, 2).equals(ComicDownLoadManage.getInstance().getChapterDownLoadList("1")); i++) {
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList(1, 2), ComicDownLoadManage.getInstance().getChapterDownLoadList("1"));
        ServerSetup.idleWhile(() -> ComicDownLoadManage.getInstance().getChapterDownLoadData("1", 1).getStatus() != SDownLoad.ChapterState.COMPLETE);
        // The comic's folder "1" under the cache path must hold 2 entries once chapter 1 is
        // COMPLETE; these are that chapter's page files.
        assertEquals(2, new File(StorageManager.getInstance().getCachePath(), "1").list().length);
    }
}
