/*
 * Splits a chapter-number range into fixed-size blocks and shows them as a single-select list of
 * "start-end" labels. setRange builds the blocks, selectBlock picks the block that holds a chapter
 * and scrolls to it, and setAscending flips both the list order and the direction of each label.
 * The attached RecyclerView is kept between onAttachedToRecyclerView and
 * onDetachedFromRecyclerView so that selection can scroll it. The ascending flag is state that
 * setRange, bindItem and setAscending must agree on: the data order and the label order both
 * follow it.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.lib.recycleview.adapter.SingleSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BlockRangeAdapter extends SingleSelectAdapter<BlockRangeAdapter.BlockRange, BlockRangeAdapter.BlockHolder> {

    private int selectedColor;
    private int normalColor;
    /**
     * Holds a value only while the adapter is attached; when it is null, scrolling is skipped.
     */
    private RecyclerView recyclerView;

    public static class BlockRange {
        private int start;
        private int end;

        public BlockRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getEnd() {
            return end;
        }

        public int getStart() {
            return start;
        }
    }

    private boolean ascending = true;
    /**
     * setRange always splits by this width, so each full block covers 100 chapter numbers.
     */
    private int blockSize = 100;

    public BlockRangeAdapter(Context context) {
        super(context);
        // Colours are resolved once here, so every bind only picks between two stored ints.
        selectedColor = ContextCompat.getColor(context, R.color.main);
        normalColor = ContextCompat.getColor(context, R.color.c_333333);
    }

    private void scrollToBlock(int rangPosition) {
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(rangPosition);
        }
    }

    /**
     * Does nothing when the selected block already contains chapterNum. Otherwise it selects the
     * first block whose inclusive range holds the chapter and scrolls to that block's index.
     * Example: with blocks 1-100 and 101-200, chapterNum 150 selects index 1. If no block matches,
     * the selection stays as it was.
     */
    public void selectBlock(int chapterNum) {
        BlockRange selectedItem = getSelectedItem();
        if (selectedItem == null || selectedItem.getEnd() < chapterNum || chapterNum < selectedItem.getStart()) {
            for (int i = 0; i < data.size(); i++) {
                BlockRange item = data.get(i);
                if(item.getEnd() >= chapterNum && chapterNum >=item.getStart() ){
                    setSelectedItem(item);
                    scrollToBlock(i);
                    return;
                }
            }
        }
    }

    /**
     * Example: min 1 and max 250 yield 1-100, 101-200 and 201-250, or the reverse of that list
     * when descending.
     */
    public void setRange(int min, int max) {
        // splitIntoBlocks always builds ascending blocks, so they are reversed here while
        // ascending is false to match the labels.
        List<BlockRange> blocks = splitIntoBlocks(min, max, blockSize);
        if (!ascending) {
            Collections.reverse(blocks);
        }
        setData(blocks, true);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }


    @Override
    public void bindItem(BlockHolder viewHolder, int position, BlockRange blockRange) {

        if (ascending) {
            viewHolder.bind(blockRange.getStart(), blockRange.getEnd(), isSelected(blockRange));
        } else {
            // Descending lists show the higher number first, so block 101-200 renders as 200-101.
            viewHolder.bind(blockRange.getEnd(), blockRange.getStart(), isSelected(blockRange));
        }
    }


    /**
     * Walks from start in steps of blockSize and emits inclusive ranges, cutting the last block at
     * end. Example: start 1, end 250 and size 100 give 1-100, 101-200 and 201-250. When start is
     * greater than end, the list comes back empty.
     */
    public List<BlockRange> splitIntoBlocks(int start, int end, int blockSize) {
        List<BlockRange> blocks = new ArrayList<>();

        blockSize = Math.max(1, blockSize);//保证blockSize最小为1

        int currentStart = start;

        while (currentStart <= end) {
            int currentEnd = currentStart + blockSize - 1; // 当前块的结束

            if (currentEnd <= end) {
                // 完整的块
                blocks.add(new BlockRange(currentStart, currentEnd));
            } else {
                // 剩余部分小于 blockSize，单独创建一个块
                blocks.add(new BlockRange(currentStart, end));
            }

            // 移动到下一个块的起点
            currentStart = currentEnd + 1;
        }

        return blocks;
    }


    @Override
    public BlockHolder createItemViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int i) {
        return new BlockHolder(layoutInflater.inflate(R.layout.c_item_size_block, viewGroup, false));
    }

    /**
     * Acts only on a real change, so repeated calls with the same value do not flip the list back.
     * The existing block list is reversed in place instead of being rebuilt.
     */
    public void setAscending(boolean ascending) {
        if (this.ascending != ascending) {
            this.ascending = ascending;
            Collections.reverse(this.data);
            notifyDataSetChanged();
        }
    }

    class BlockHolder extends RecyclerView.ViewHolder {
        TextView sizeText;
        View selectView;

        public BlockHolder(View itemView) {
            super(itemView);
            sizeText = (TextView) itemView.findViewById(R.id.tv_size);
            selectView = itemView.findViewById(R.id.view_select);
        }

        /**
         * bindItem has already ordered start and end. Selection drives both the text colour and
         * the indicator, which uses INVISIBLE rather than GONE so the item keeps its size.
         */
        public void bind(int start, int end, boolean isSelected) {
            sizeText.setText(start + "-" + end);

            sizeText.setTextColor(isSelected ? selectedColor : normalColor);

            selectView.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }


    }
}
