/*
 * Exercises BlockRangeAdapter's split of a chapter range into blocks of up to 100 and its
 * selection by chapter number. It also covers how the ascending flag changes labels and, when set
 * before the range, the order of the blocks.
 */
package com.beltetec.hddm.comic.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reader's quick jump splits the chapters into blocks of 100 and selects the block read. */
@RunWith(RobolectricTestRunner.class)
public class BlockRangeAdapterTest {
    @Test
    public void chaptersSplitIntoBlocksAndTheReadChapterSelectsItsBlock() {
        BlockRangeAdapter adapter = new BlockRangeAdapter(RuntimeEnvironment.getApplication());
        adapter.setRange(1, 250);
        // The range 1 to 250 gives 1-100, 101-200 and 201-250: three blocks, the last cut short at
        // 250.
        assertEquals(3, adapter.getItemCount());
        assertEquals(250, adapter.getItem(2).getEnd());
        adapter.selectBlock(150);
        // Chapter 150 lies in the second block, so the selected block starts at 101.
        assertEquals(101, adapter.getSelectedItem().getStart());

        adapter.setAscending(false);
        BlockRangeAdapter.BlockHolder holder = adapter.createItemViewHolder(
                android.view.LayoutInflater.from(RuntimeEnvironment.getApplication()),
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindItem(holder, 1, adapter.getItem(1));
        // Descending labels put the end first, so the middle block, 101-200, reads 200-101.
        assertEquals("200-101", ((TextView) holder.itemView.findViewById(R.id.tv_size)).getText().toString());
    }

    /** Chapters given after the order was switched to descending list their blocks from the last one. */
    @Test
    public void blocksSetWhileDescendingStartFromTheLast() {
        BlockRangeAdapter adapter = new BlockRangeAdapter(RuntimeEnvironment.getApplication());
        adapter.setAscending(false);
        adapter.setRange(1, 250);
        // With descending set before the range, the blocks are built from the top: 201-250, then
        // 101-200, then 1-100.
        assertEquals(201, adapter.getItem(0).getStart());
        assertEquals(1, adapter.getItem(2).getStart());
    }
}
