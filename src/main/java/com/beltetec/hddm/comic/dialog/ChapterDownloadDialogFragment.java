/*
 * Lets the user pick chapters of one comic to download and shows how much storage the selection
 * would take. The adapter gets chapter data through a ChapterListPresenter and reports selection
 * changes back to this class. Each change recomputes the selected size, the count text and the
 * storage bar. The comic must be set before doBusiness runs, or the dialog closes itself. initView
 * must run first, because most methods use the views and the adapter it creates. A download
 * request checks free space first, then the selection, then dismisses the dialog and queues the
 * ids with the download manager; when an SD card is available, a storage chooser is shown before
 * the ids are queued.
 */
package com.beltetec.hddm.comic.dialog;

import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltetec.base.utils.base.DimenUtils;
import com.beltetec.base.utils.base.FileSizeUtils;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ChapterSelectAdapter;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;

import comic.hddm.lib.base.StorageData;
import comic.hddm.lib.base.StorageManager;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import app.data.detail.ChapterListPresenter;
import app.data.detail.ComicDetailView;
import comic.hddm.lib.uimoudel.comic.download.ComicDownLoadManage;

import java.util.ArrayList;
import java.util.List;

public class ChapterDownloadDialogFragment extends BaseBottomDialog implements ComicDetailView {

    private ComicObjData comicData;
    private TextView selectAllView, sortView, selectCheckView, selectedCountView;
    private TextView usedSizeView, totalSizeView;
    private ProgressBar diskProgress;
    private CheckBox listTypeCheck;
    private RecyclerView chapterList;
    private ChapterSelectAdapter chapterAdapter;
    /**
     * Byte counts from the last storage read; both stay -1 until loadStorage finds storage data.
     * totalBytes holds the available bytes rather than the device total, so used plus total equals
     * the device size.
     */
    private long usedBytes = -1, totalBytes = -1;
    private String storageName = "";

    /**
     * The checks run in a fixed order. Free space comes first, so a full disk is reported even
     * when nothing is selected. An empty selection comes next. Only then is the dialog dismissed
     * and the ids queued.
     */
    private void downloadSelected() {
        if (isStorageFull()){
            showMessageRes(R.string.your_memory_is_full_try_to_clean);
            return;
        }
        List<Integer> downloadChapters = this.chapterAdapter.getSelectedIds();
        if (downloadChapters.isEmpty()) {
            showMessageRes(R.string.at_least_selected_one_chapter);
        } else {
            dismiss();
            addDownloadTasks(comicData.getId(), downloadChapters);
        }
    }

    /**
     * Reads the storage once. When no storage data is returned, the fields keep their -1 values
     * and the bar is not drawn here.
     */
    private void loadStorage() {
        StorageData sdInfo= StorageManager.getInstance().getStorageData();
        if(sdInfo!=null){
            usedBytes=sdInfo.getTotalSize()-sdInfo.getAvailableSize();
            totalBytes=sdInfo.getAvailableSize();
            storageName=sdInfo.getName();
            updateStorageViews(usedBytes,totalBytes);
        }
    }

    private void updateSortLabel(boolean positive) {
        if (positive) {
            sortView.setText(R.string.order_asc);
        } else {
            sortView.setText(R.string.order_desc);
        }
    }

    /**
     * Runs on every selection change and after a full data reset. It builds the summary from the
     * adapter's item count, the number of selected ids and the selected size; for example, 50
     * chapters with 3 selected gives 共50话 已选3话 followed by the formatted size in full-width
     * brackets. It also redraws the storage bar as if the selection were already downloaded, and
     * switches the select-all label and icon depending on whether anything is selected.
     */
    private void refreshSelection() {
        long selectBytes = getSelectedBytes();
        String chapterText = "共" + chapterAdapter.getItemCount() + "话 已选" + chapterAdapter.getSelectedIds().size() + "话" + "（"
                + FileSizeUtils.formatSizeKb(selectBytes) + "）";
        updateStorageForSize(selectBytes);
        selectedCountView.setText(chapterText);
        if (chapterAdapter.hasSelection()) {
            selectCheckView.setBackgroundResource(R.drawable.download_selected);
            selectAllView.setText(R.string.all_no_selected);
        } else {
            selectCheckView.setBackgroundResource(R.drawable.download_unselected);
            selectAllView.setText(R.string.all_select);
        }

    }

    private void toggleSelectAll() {
        chapterAdapter.toggleSelectAll();
    }



    /**
     * The percent is used over used plus free. It is computed as a long before the cast, so 100
     * times a large byte count does not overflow an int. For example, 30 GB used and 10 GB free
     * gives 75.
     */
    private void updateStorageViews(long usedSize, long totalSize) {
        usedSizeView.setText(String.format(getString(R.string.already_used_disk_size), FileSizeUtils.formatSize(usedSize)));
        totalSizeView.setText(storageName + String.format(getString(R.string.over_plus_disks_size), FileSizeUtils.formatSize(totalSize)));
        int percent = (int) (100L * usedSize / (usedSize + totalSize));
        diskProgress.setMax(100);
        diskProgress.setProgress(percent);
    }

    /**
     * Creates and shows the dialog under a fixed tag, then sets the comic data and the cancelable
     * flag on the instance it returns.
     */
    public static ChapterDownloadDialogFragment newInstance(FragmentManager fm, ComicObjData comicData, boolean cancel) {
        ChapterDownloadDialogFragment downloadDialogFragment = new ChapterDownloadDialogFragment();
        downloadDialogFragment.show(fm, "ComicDownloadChapterDialogFragment");
        downloadDialogFragment.setComicData(comicData);
        downloadDialogFragment.setCancelable(cancel);
        return downloadDialogFragment;
    }

    private void addDownloadTasks(final String comicId, final List<Integer> downloadChapters) {
        // Copies the ids, so the list handed to the download manager does not share state with the
        // list passed in.
        final List<Integer> cs = new ArrayList<>(downloadChapters);
        // Without an SD card the chapters are queued at once. With one, a storage chooser is shown
        // first, and the chapters are queued only after the user makes a choice.
        if (!StorageManager.getInstance().isSdCardAvailable()) {
            ComicDownLoadManage.getInstance().addNewDownLoadList(comicId, cs);
            showMessageRes(R.string.has_add_download);
        } else {
            // 弹出选择框
             DiskSizeDialog.create(getFragmentManager(),StorageManager.getInstance().getStorages(),new DiskSizeDialog.SelectionListener(){
                 @Override
                 public void onSelected(DialogFragment dialog, String path) {
                     showMessage("您已默认存储到SD卡，可在设置中更改。");
                     ComicDownLoadManage.getInstance().addNewDownLoadList(comicId, cs);

                 }
             });
        }
    }


    /**
     * Moves the selected size from the free side to the used side for display only; the stored
     * fields stay unchanged. With 20 GB used, 10 GB free and 1 GB selected, the bar shows 21 GB
     * against 9 GB, which is 70 percent.
     */
    public void updateStorageForSize(long sizeOfDownloadBytes) {
        updateStorageViews(usedBytes + sizeOfDownloadBytes, totalBytes - sizeOfDownloadBytes);
    }

    private ChapterListPresenter dataSource;

    /**
     * Created on first use and reused afterwards, so comicData must already be set. The adapter
     * reaches it through the chapter source set up in initView.
     */
    public ChapterListPresenter getChapterDataSource() {
        if (dataSource == null) {
            // 间接访问, 由P来决定如何取出章节
            dataSource = new ChapterListPresenter(this, comicData.getId());
        }
        return dataSource;
    }

    public long getSelectedBytes() {
        return chapterAdapter.getSelectedSize();
    }

    /**
     * Returns true when the available space minus the selected size falls below 100 MB
     * (104,857,600 bytes), or when no storage data is found. For example, 150 MB free with 60 MB
     * selected leaves 90 MB, so this reports full. The storage data is read again here instead of
     * taken from the cached fields.
     */
    public Boolean isStorageFull() {
        long selectedDownloadBytes = getSelectedBytes();
        StorageData sdInfo= StorageManager.getInstance().getStorageData();
        if(sdInfo!=null){
            long currentTotalBytes=sdInfo.getAvailableSize();
            return currentTotalBytes-selectedDownloadBytes<1024*1024*100;
        }else {
            return true;
        }
    }

    public void setComicData(ComicObjData comicData) {
        this.comicData = comicData;
    }

    /**
     * Any chapter arriving redraws the whole grid, so items bound before their data arrived are
     * bound again with it.
     */
    @Override
    public void dataRequestOk(ChapterObjData chapterObjData) {
        chapterAdapter.notifyDataSetChanged();
    }
    /**
     * Closes the dialog when no comic was set. Otherwise it reads the storage and passes the
     * adapter the chapter count plus the chapters already in the download manager's list for this
     * comic, as the ignore list.
     */
    @Override
    protected void doBusiness() {
        super.doBusiness();
        if (comicData == null) {
            dismiss();
        } else {
            loadStorage();
            List<Integer> ignores = ComicDownLoadManage
                    .getInstance().getChapterDownLoadList(comicData.getId());
            chapterAdapter.setChapters(comicData.getId(), comicData.getNumberOfChapter(), ignores, true);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.comic_dialog_all_chapters_download;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        usedSizeView = (TextView) rootView.findViewById(R.id.tv_used);
        totalSizeView = (TextView) rootView.findViewById(R.id.tv_total);
        selectAllView = (TextView) rootView.findViewById(R.id.tv_select_all);
        sortView = rootView.findViewById(R.id.tv_chapters);
        selectCheckView = rootView.findViewById(R.id.tv_select_cb);
        selectedCountView = rootView.findViewById(R.id.tv_select_chapter);
        diskProgress = (ProgressBar) rootView.findViewById(R.id.pb_disk);
        listTypeCheck = rootView.findViewById(R.id.list_type);
        chapterList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        // Shows five chapters per row, with 7dp of spacing added above and below each item.
        chapterList.setLayoutManager(new GridLayoutManager(getContext(), 5));
        int space = DimenUtils.dpToPx(getContext(), 7.0F);
        RecyclerView.ItemDecoration spaceItemDecoration = new SpacingDecoration(new Rect(0, space, 0, space));
        chapterList.addItemDecoration(spaceItemDecoration);
        // The adapter is built even without a comic, using an empty id and zero chapters, so the
        // view setup does not depend on comicData.
        chapterAdapter = new ChapterSelectAdapter(getContext(), comicData == null ? "" : comicData.getId(), comicData == null ? 0 : comicData.getNumberOfChapter());
        // When the adapter's select mode changes, the sort label switches between ascending and
        // descending.
        chapterAdapter.setSelectModeListener((selectMode) ->updateSortLabel(selectMode) );
        // Bridges the adapter to the presenter. Positions load through getChapterOrLoad, chapter
        // numbers go through getChapter, and selection changes refresh the summary.
        chapterAdapter.setChapterSource(new ChapterSelectAdapter.ChapterSource() {
            @Override
            public ChapterObjData getChapterAt(int position) {

                return getChapterDataSource().getChapterOrLoad(position,true);
            }

            @Override
            public void onSelectionChanged() {
                refreshSelection();
            }

            @Override
            public ChapterObjData getChapterByNumber(int currentChapterNumber) {
                return   getChapterDataSource().getChapter(currentChapterNumber);
            }
        });
        chapterList.setAdapter(chapterAdapter);
    }

    @Override
    protected void initViewListener(View rootView) {
        super.initViewListener(rootView);
        rootView.findViewById(R.id.fl_select_all).setOnClickListener(this);
        rootView.findViewById(R.id.fl_download).setOnClickListener(this);
        sortView.setOnClickListener(this);

        // The checkbox holds the inverse of the adapter's select mode.
        listTypeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (chapterAdapter!=null){
                    chapterAdapter.setSelectMode(!isChecked);
                }
            }
        });

    }

    @Override
    public void onViewClick(View v, int id) {
        if (id == R.id.fl_select_all) {
            toggleSelectAll();
        } else if (id == R.id.fl_download) {
            downloadSelected();
        }
        else if (id == R.id.tv_chapters) {
            // Tapping the sort label flips the checkbox, so both controls reach the adapter
            // through the same checked-change listener.
            listTypeCheck.setChecked(!listTypeCheck.isChecked());
        }
        else {
            super.onViewClick(v, id);
        }
    }

    @Override
    public void dataRequestError(Throwable throwable) {

    }

    /**
     * A full reload of the chapter data recomputes the sizes and counts.
     */
    @Override
    public void resetAllDatas(List<ChapterObjData> datas) {
        refreshSelection();
    }

    @Override
    public void loadingAllDatasError(Throwable throwable) {

    }

    @Override
    public void payStatusChange() {

    }


    @Override
    public void setComicDetail(ComicObjData comicData) {

    }

    @Override
    public void setComicDetailError(Throwable tr) {

    }
}
