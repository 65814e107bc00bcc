/*
 * Lets the user pick chapters for download from a list of chapter numbers. The items are plain
 * numbers worked out from the position: ascending from 1 in select mode, descending otherwise.
 * Chapter details come lazily from ChapterSource, which is also called back after each selection
 * change, while SelectModeListener hears about mode changes. Selected and disabled entries are
 * stored as chapter numbers, not positions, so they keep their meaning when the order flips.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.lib.recycleview.adapter.SimpleRecyclerAdapter;
import com.beltetec.lib.util.ToastUtils;

import app.core.AppManager;

import comic.hddm.request.data.uidata.ChapterObjData;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择漫画章节的adapter
 */
public class ChapterSelectAdapter extends
        SimpleRecyclerAdapter<Integer, ChapterObjData, ChapterSelectAdapter.ChapterViewHolder> {
    private int normalTextColor;
    private int disabledTextColor;
    /**
     * Disabled and selected labels both use white text, so only the background drawable in
     * bindItem tells them apart.
     */
    private int selectedColor;

    private SelectModeListener selectModeListener;

    private List<Integer> disabledIds;//不可用的章节号
    private List<Integer> selectedIds;//已经选择的id
    private ChapterSource chapterSource;
    /**
     * Starting as true means a new adapter lists chapters in ascending order.
     */
    private boolean selectMode = true;//是否选择模式

    /**
     * tag is not read. viewType goes to the base adapter.
     */
    public ChapterSelectAdapter(Context context, String tag,int viewType) {
        super(context,viewType);
        selectedColor = ContextCompat.getColor(context, R.color.white);
        normalTextColor = ContextCompat.getColor(context, R.color.black);
        disabledTextColor = ContextCompat.getColor(context, R.color.white);

        disabledIds = new ArrayList<>();
        selectedIds = new ArrayList<>();
    }

    private void showToast(int resId) {
        ToastUtils
                .showResWithDefaultGravity(AppManager.getInstance().getContext(),
                        resId);
    }

    /**
     * tag is not read. This replaces the disabled numbers (null means none), drops every selection
     * and sets the item count. Both listeners fire even when notify is false, and the mode itself
     * does not change.
     */
    public void setChapters(String tag, Integer chapterCount, List<Integer> disabledIds,
                            boolean notify) {
        this.disabledIds.clear();
        if (disabledIds != null) {
            this.disabledIds.addAll(disabledIds);
        }
        this.selectedIds.clear();
        // Passing false here lets the single optional notifyDataSetChanged below cover the count
        // change.
        setItemCount(chapterCount, false);
        if (notify) {
            notifyDataSetChanged();
        }
        if (selectModeListener != null) {
            selectModeListener.onSelectModeChanged(isSelectMode());
        }
        if (chapterSource != null) {
            chapterSource.onSelectionChanged();
        }

    }

    @Override
    public void bindItem(ChapterViewHolder holder, int position, Integer numItem,
                         ChapterObjData chapterObjData) {
        holder.bind(position, numItem, chapterObjData, getItemCount());
        // Priority is disabled, then selected, then normal, so a disabled number that is somehow
        // also selected still draws as disabled.
        if (isDisabled(numItem)) {
            holder.labelTextView.setBackgroundResource(R.drawable.round_dcdcdc_5);
            holder.labelTextView.setTextColor(disabledTextColor);
        } else if (isSelected(numItem)) {
            holder.labelTextView.setBackgroundResource(R.drawable.round_comic_main_5);
            holder.labelTextView.setTextColor(selectedColor);
        } else {
            holder.labelTextView.setBackgroundResource(R.drawable.round_white_5_stroke_ccc_1);
            holder.labelTextView.setTextColor(normalTextColor);
        }
    }

    /**
     * Disabled numbers ignore taps. For a chapter not yet available from the source, the tap shows
     * a loading toast and changes nothing. Charged chapters that are not bought are refused.
     * Otherwise the number's selection toggles, its row is redrawn and the source is told.
     */
    public void onItemClick(int position) {
        Integer numObjData = getItem(position);
        if (isDisabled(numObjData)) {
            return;
        }
        ChapterObjData chapterObjData = getItemKey(numObjData);
        if (chapterObjData == null) {
            if (chapterSource != null) {
                // The returned chapter is discarded. The tap only calls the source and shows the
                // toast, so the user has to tap again once the data exists.
                chapterSource.getChapterAt(numObjData);
            }
            showToast(R.string.data_loading);
            return;
        }

        //如果是VIP漫画，提示不支持下载
        if (chapterObjData.getIsCharge() && !chapterObjData.getHasBuy()) {
            showToast(R.string.comic_chapter_download_not_support);
            return;
        }

        if (!isSelected(numObjData)) {
            selectedIds.add(numObjData);
        } else {
            // numObjData is an Integer, so this calls remove(Object) and deletes the value.
            // Removing chapter 3 drops the entry 3, not the element at index 3.
            selectedIds.remove(numObjData);
        }
        notifyItemChanged(position);
        if (chapterSource != null) {
            chapterSource.onSelectionChanged();
        }
    }


    /**
     * With 10 items, select mode maps positions 0..9 to chapters 1..10, while normal mode maps
     * them to 10..1.
     */
    @Override
    public Integer getItem(int position) {
        if (isSelectMode()) {
            return position + 1;
        } else {
            return getItemCount() - position;
        }
    }

    @Override
    public ChapterObjData getItemKey(Integer numObjData) {
        // Returns null without a source, and onItemClick and toggleSelectAll treat that as a
        // chapter not loaded yet.
        return chapterSource == null ? null : chapterSource.getChapterAt(numObjData);
    }

    /**
     * Looks up by number through getChapterByNumber, unlike getItemKey, which uses getChapterAt.
     * getSelectedSize relies on this lookup.
     */
    public ChapterObjData getChapter(Integer chapterId) {
        return chapterSource == null ? null : chapterSource.getChapterByNumber(chapterId);
    }


    public class ChapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView labelTextView;
        ImageView labelImage;
        ImageView payImage;

        /**
         * Adapter position from the last bind, passed back to onItemClick when the row is tapped.
         */
        private int position;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            labelTextView = (TextView) itemView.findViewById(R.id.tv_num);
            labelImage = (ImageView) itemView.findViewById(R.id.iv_label);
            payImage = (ImageView) itemView.findViewById(R.id.iv_pay);
            itemView.setOnClickListener(this);
        }


        public void bind(int position, Integer numObjData, ChapterObjData chapter, int count) {
            this.position = position;
            labelTextView.setText(String.valueOf(numObjData));
            // The badge goes on the number equal to the count, that is the highest chapter. With
            // 20 chapters, chapter 20 gets it in either order.
            if (numObjData == count) {
                labelImage.setVisibility(View.VISIBLE);
                labelImage.setImageResource(R.drawable.comic_new_bg);
            } else {
                labelImage.setVisibility(View.GONE);
            }
            // Charged chapters show an unlock icon if bought and a lock icon if not. Free
            // chapters, and chapters the source has not supplied, hide the icon.
            if (chapter != null && chapter.getIsCharge()) {
                if (chapter.getHasBuy()) {
                    payImage.setVisibility(View.VISIBLE);
                    payImage.setImageResource(R.drawable.comic_chapter_unlock);
                } else {
                    payImage.setVisibility(View.VISIBLE);
                    payImage.setImageResource(R.drawable.comic_chapter_lock);
                }
            } else {
                payImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            onItemClick(position);
        }
    }

    @Override
    public ChapterViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                  int viewType) {
        View view = inflater
                .inflate(R.layout.comic_item_comic_chapter_download, parent, false);
        return new ChapterViewHolder(view);

    }

    /**
     * Returns the adapter's own list, so callers that change it alter the selection without any
     * notification.
     */
    public List<Integer> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Adds up getSize of each selected chapter the source can resolve, and unresolved numbers add
     * 0. A long total avoids int overflow over many chapters.
     */
    public long getSelectedSize() {
        long size = 0;
        for (Integer selectedId : selectedIds) {
            ChapterObjData chapter = getChapter(selectedId);
            if (chapter != null) {
                size += chapter.getSize();
            }
        }
        return size;
    }

    public boolean hasSelection() {
        return selectedIds.size() > 0;
    }


    public boolean isSelectMode() {
        return selectMode;
    }


    public boolean isDisabled(Integer numObjData) {
        return disabledIds.contains(numObjData);
    }

    public boolean isSelected(Integer numObjData) {
        return selectedIds.contains(numObjData);
    }

    /**
     * Works as a toggle keyed on any selection. If at least one number is selected, everything is
     * cleared. Otherwise every loaded chapter that is not disabled and not
     * charged-without-purchase is selected; with 3 chapters and chapter 2 disabled, that gives 1
     * and 3. The rows are always redrawn and the source is told.
     */
    public void toggleSelectAll() {
        int count = getItemCount();

        if (selectedIds.size() != 0) {
            selectedIds.clear();
        } else {
            selectedIds.clear();
            for (int i = 0; i < count; i++) {
                Integer numObjData = getItem(i);
                ChapterObjData chapterObjData = getItemKey(numObjData);
                //如果不是VIP漫画，则自动选中
                if (chapterObjData == null || (chapterObjData.getIsCharge() && !chapterObjData.getHasBuy()) || isDisabled(numObjData)) {
                    continue;
                }
                selectedIds.add(numObjData);
            }
        }
        notifyDataSetChanged();
        if (chapterSource != null) {
            chapterSource.onSelectionChanged();
        }
    }

    /**
     * Flipping the mode reverses the order of numbers through getItem. The selection is kept
     * because it is stored by number, so only a full redraw is needed.
     */
    public void setSelectMode(boolean selectMode) {
        if (selectMode != this.selectMode) {
            this.selectMode = selectMode;
            notifyDataSetChanged();
            if (selectModeListener != null) {
                selectModeListener.onSelectModeChanged(isSelectMode());
            }

        }
    }

    public void setChapterSource(
            ChapterSource chapterSource) {
        this.chapterSource = chapterSource;
    }

    public interface SelectModeListener {

        void onSelectModeChanged(boolean isSelectMode);

    }

    public interface ChapterSource {

        /**
         * Receives the chapter numbers produced by getItem, despite the parameter's name.
         */
        ChapterObjData getChapterAt(int count);

        ChapterObjData getChapterByNumber(int numObjData);

        void onSelectionChanged();
    }

    public void setSelectModeListener(SelectModeListener selectModeListener) {
        this.selectModeListener = selectModeListener;
    }


}
