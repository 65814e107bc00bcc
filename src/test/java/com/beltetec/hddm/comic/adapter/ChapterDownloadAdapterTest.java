/*
 * Builds the download list adapter with a listener that supplies each chapter's download record.
 * It binds two chapters to one reused holder and checks the status text and progress bar. It then
 * toggles select-all twice in select mode.
 */
package com.beltetec.hddm.comic.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import comic.hddm.lib.uimoudel.comic.download.ChapterDownLoadData;
import comic.hddm.lib.uimoudel.comic.download.SDownLoad;
import comic.hddm.request.data.uidata.ChapterObjData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The offline download list shows each chapter's progress, and select-all picks every chapter. */
@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadAdapterTest {
    @Test
    public void progressIsShownAndSelectAllTogglesEveryChapter() {
        ChapterObjData one = new ChapterObjData();
        one.setOrder(1);
        ChapterObjData two = new ChapterObjData();
        two.setOrder(2);
        ChapterDownloadAdapter adapter = new ChapterDownloadAdapter(RuntimeEnvironment.getApplication(), false);
        adapter.setDownloadListener(new ChapterDownloadAdapter.DownloadListener() {
            public void onSelectModeChanged(boolean isSelectMode) {
            }

            // Looked up per chapter by its order: order 1 gets RUN and order 2 gets COMPLETE, both
            // with progress 42, so any difference in display comes from the state alone.
            public ChapterDownLoadData getDownloadData(String chapterId, int order) {
                ChapterDownLoadData data = new ChapterDownLoadData(1L, "c", "ch", order,
                        order == 1 ? SDownLoad.ChapterState.RUN : SDownLoad.ChapterState.COMPLETE);
                data.setPrcess(42);
                return data;
            }

            public void onDataChanged() {
            }
        });
        adapter.setData(Arrays.asList(one, two), false);
        ChapterDownloadAdapter.DownloadViewHolder holder = adapter.createItemViewHolder(
                LayoutInflater.from(RuntimeEnvironment.getApplication()),
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindItem(holder, 0, one);
        // A running chapter shows its stored progress as a percent and on the bar.
        assertEquals("42%", holder.statusTextView.getText().toString());
        assertEquals(42, holder.progressBar.getProgress());
        adapter.bindItem(holder, 1, two);
        // The completed chapter fills the bar to 100 despite its stored 42; the same holder is
        // rebound here, so binding must set the bar rather than keep the previous value.
        assertEquals(100, holder.progressBar.getProgress());

        // In select mode the first toggle selects both chapters and the second clears them all
        // again.
        adapter.setSelectMode(true, false);
        adapter.toggleSelectAll(false);
        assertTrue(adapter.isAllSelected());
        adapter.toggleSelectAll(false);
        assertFalse(adapter.isAllSelected());
    }
}
