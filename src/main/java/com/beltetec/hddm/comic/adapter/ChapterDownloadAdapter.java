/*
 * Shows the chapters offered for download, one row per chapter, with its order and name, a
 * checkbox in select mode or a status icon otherwise, and a progress bar with status text.
 * Selection lives in the base class. DownloadListener supplies each chapter's download state and
 * is told when the selection or the mode changes. Each bind records which position shows which
 * chapter order, so onDownloadUpdated can refresh only that row.
 */
package com.beltetec.hddm.comic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.lib.recycleview.adapter.SelectableAdapter;

import comic.hddm.lib.uimoudel.comic.download.ChapterDownLoadData;
import comic.hddm.lib.uimoudel.comic.download.SDownLoad;
import comic.hddm.request.data.uidata.ChapterObjData;

import java.util.HashMap;
import java.util.Map;

/**
 * 漫画章节下载adapter
 */
public class ChapterDownloadAdapter extends SelectableAdapter<ChapterObjData,
        ChapterDownloadAdapter.DownloadViewHolder> {

    private DownloadListener downloadListener;
    /**
     * Maps a chapter order (getOrder) to the adapter position where that chapter was last bound.
     * It is filled only in bindItem, so a chapter that has not been bound yet has no entry.
     * Rebinding overwrites an entry, and nothing here clears them.
     */
    private Map<Integer, Integer> positionMap = new HashMap<>();
    private boolean selectMode;

    public ChapterDownloadAdapter(Context context, boolean isSelectMode) {
        super(context, null);
        selectMode = isSelectMode;
    }

    /**
     * Returns null when no listener is set, and bindStatus then leaves the status views unchanged.
     */
    private ChapterDownLoadData getDownloadData(String novelId, int chapterId) {
        return downloadListener == null ? null : downloadListener.getDownloadData(novelId, chapterId);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * downloadId is not read. The position argument is looked up as a chapter order key in
     * positionMap. For example, if order 5 was bound at position 4, a call with 5 refreshes row 4,
     * and an order never bound refreshes nothing.
     */
    public void onDownloadUpdated(String downloadId, int position) {
        Integer pos = positionMap.get(position);
        if (pos != null) {
            notifyItemChanged(pos);
        }
    }

    /**
     * All selected (by count) means the selection is cleared, otherwise every item from getData
     * becomes selected. onDataChanged fires whether or not notify is set, so the listener can
     * update its counters even when the rows are redrawn later.
     */
    public void toggleSelectAll(boolean notify) {
        boolean isAllSelected = isAllSelected();
        if (isAllSelected) {
            clearSelection();
        } else {
            // Clearing before addAll keeps items that were already selected from being added a
            // second time.
            clearSelection();
            getSelectedItems().addAll(getData());
        }
        if (notify) {
            notifyDataSetChanged();
        }
        if (downloadListener != null) {
            downloadListener.onDataChanged();
        }
    }


    /**
     * Does nothing if the mode is unchanged. Any actual switch drops the current selection, so
     * each mode starts with nothing selected.
     */
    public void setSelectMode(boolean select, boolean notify) {
        if (selectMode != select) {
            selectMode = select;
            clearSelection();
            if (notify) {
                notifyDataSetChanged();
            }
            if (downloadListener != null) {
                downloadListener.onSelectModeChanged(isSelectMode());
            }

        }
    }


    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Adds nothing to the data. It only passes the chapter to the base class's toggleSelection and
     * then tells the listener, so calling it twice with one chapter goes through toggleSelection
     * twice.
     */
    public void addItem(ChapterObjData chapterObjData) {
        super.toggleSelection(chapterObjData);
        if (downloadListener != null) {
            downloadListener.onDataChanged();
        }
    }

    @Override
    public void bindItem(DownloadViewHolder holder, int position, ChapterObjData chapterObjData) {
        holder.bind(chapterObjData);
        if(chapterObjData != null){
            // Null items are bound but not recorded, so download updates cannot reach their rows.
            positionMap.put(chapterObjData.getOrder(), position);
        }

    }


    @Override
    public DownloadViewHolder createItemViewHolder(LayoutInflater inflater, ViewGroup parent,
                                                   int viewType) {
        return new DownloadViewHolder(
                inflater.inflate(R.layout.comic_item_chapter_download, parent, false));
    }


    /**
     * Compares sizes only: with zero items and zero selected this reports true, and
     * toggleSelectAll then just clears.
     */
    public boolean isAllSelected() {
        return getItemCount() == getSelectedItems().size();
    }

    public interface DownloadListener {

        void onSelectModeChanged(boolean isSelectMode);

        ChapterDownLoadData getDownloadData(String novelId, int chapterId);

        void onDataChanged();

    }


    public class DownloadViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView serialTextView;
        TextView statusTextView;
        ImageView statusImage;
        CheckBox checkBox;

        ChapterObjData chapter;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_download_process);
            serialTextView = (TextView) itemView.findViewById(R.id.tv_serial_idx);
            statusTextView = (TextView) itemView.findViewById(R.id.tv_status);
            statusImage = (ImageView) itemView.findViewById(R.id.iv_status);

            checkBox = (CheckBox) itemView.findViewById(R.id.cb_sel);

        }

        public void bind(ChapterObjData chapterObjData) {
            this.chapter = chapterObjData;
            if (chapter == null) {
                return;
            }
            String name = chapterObjData.getName();
            // Order 3 with name "Ch" gives "3 Ch". A null name gives "3 " rather than "3 null".
            serialTextView.setText(String.valueOf(chapterObjData.getOrder()) + " "
                    + (name == null ? "" : name));
            if (isSelectMode()) {
                checkBox.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the icon's space while the checkbox shows. The checkbox uses
                // GONE outside select mode, so it takes no space there.
                statusImage.setVisibility(View.INVISIBLE);
                if (isSelected(chapter)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setVisibility(View.GONE);
                statusImage.setVisibility(View.VISIBLE);
            }
            // The chapter's getId value is passed as the listener's novelId, together with its
            // order as chapterId.
            ChapterDownLoadData downloadData = getDownloadData(chapterObjData.getId(),chapterObjData.getOrder());
            bindStatus(downloadData);
        }


        public void bindStatus(ChapterDownLoadData downloadData) {
            // With no data, and for any status other than the four handled below, the previous
            // text, progress and icon stay as they were.
            if (downloadData == null) {
                return;
            }
            if (downloadData.getStatus() == SDownLoad.ChapterState.COMPLETE) {
                statusTextView.setText(R.string.already_finish);
                // Completion sets the bar to 100 and the RUN branch feeds the raw process value,
                // so progress is handled as a percentage.
                progressBar.setProgress(100);
                statusImage.setImageResource(R.drawable.download_complete);

            } else if (downloadData.getStatus() == SDownLoad.ChapterState.WAIT) {
                statusTextView.setText(R.string.waiting_download);
                progressBar.setProgress(0);
                statusImage.setImageResource(R.drawable.download_wait);

            } else if (downloadData.getStatus() == SDownLoad.ChapterState.MAN_PAUSE ||
                    downloadData.getStatus() == SDownLoad.ChapterState.AUTO_PAUSE) {
                // Manual and automatic pause look the same: paused text, progress reset to 0, and
                // the wait icon.
                statusTextView.setText(R.string.pauseing_download);
                progressBar.setProgress(0);
                statusImage.setImageResource(R.drawable.download_wait);

            } else if (downloadData.getStatus() == SDownLoad.ChapterState.RUN) {
                int process = downloadData.getPrcess();
                statusImage.setImageResource(R.drawable.download_wait);
                // A process of 42 shows "42%" and sets the bar to 42.
                statusTextView.setText(process + "%");
                progressBar.setProgress(downloadData.getPrcess());
            }
        }


    }
}
