/*
 * Shows the chapters of one comic that have been downloaded, with a storage-usage bar, and lets
 * the user open a chapter or enter a select mode to delete several. The comic id comes from saved
 * state or the launching intent in initData; initView then binds the views and doBusiness wires
 * the adapter. The screen implements ChapterDownloadView, so a lazily created DownloadPresenter
 * loads the list off the main thread and calls back with results, progress and deletion notices.
 * Listening starts and the list reloads in onResume, listeners are unregistered in onStop, and the
 * presenter is released in uiDestroy.
 */
package com.beltetec.hddm.comic.mvp.download;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltetec.base.utils.base.FileSizeUtils;
import com.beltetec.download2.EventLogger;
import com.beltetec.hddm.comic.R;
import com.beltetec.hddm.comic.adapter.ChapterDownloadAdapter;
import com.beltetec.hddm.comic.ui.base.BaseComicActivity;
import com.beltetec.hddm.comic.util.Navigator;
import com.beltetec.hddm.comic.util.StatsUtils;

import comic.hddm.lib.base.StorageData;
import comic.hddm.lib.base.StorageManager;
import comic.hddm.lib.uimoudel.comic.download.ChapterDownLoadData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import app.cache.CacheManager;

import java.util.List;

public class ActivityComicChapterDownLoad extends BaseComicActivity implements ChapterDownloadView {
    private ChapterDownloadAdapter adapter;
    private DownloadPresenter downloadPresenter;
    private String comicId;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private ImageView backView;
    private TextView usedView;
    private TextView totalView;
    private ProgressBar diskProgress;
    private TextView titleView;
    private TextView channelView;
    private TextView selectAllText;
    private ImageView selectAllIcon;
    private ImageView editView;
    private LinearLayout selectAllLayout;
    private LinearLayout deleteLayout;
    private ViewGroup selectRootView;
    /**
     * Re-entry guard for refreshMemory; it is set for the duration of one storage read and cleared
     * afterwards, even when that read throws.
     */
    boolean refreshing = false;

    /**
     * In select mode, Back only leaves select mode and keeps the screen open; otherwise it closes
     * the activity as usual.
     */
    @Override
    public void onBackPressed() {
        if (adapter.isSelectMode()) {
            adapter.setSelectMode(false, true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called through the adapter's onSelectModeChanged callback. In select mode the channel view
     * and the select/delete bar are shown and the edit icon hidden; leaving select mode reverses
     * all three.
     */
    public void changeCurEditStatus(boolean status) {
        if (status) {
            channelView.setVisibility(View.VISIBLE);
            editView.setVisibility(View.INVISIBLE);
            selectRootView.setVisibility(View.VISIBLE);
        } else {
            channelView.setVisibility(View.INVISIBLE);
            editView.setVisibility(View.VISIBLE);
            selectRootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when nothing is selected. Otherwise the loading dialog stays up until
     * resetChapterDatas or noChapterDatas dismisses it, which happens after the presenter reports
     * the deletion and the list reloads.
     */
    public void delChapterData() {
        List<ChapterObjData> itemList = adapter.getSelectedItems();
        if (!itemList.isEmpty()) {
            showLoadingDialog("正在删除中...", false);
            this.getDownloadPresenter().deleteChapters(itemList);
        }
    }

    /**
     * Called through onDataChanged, so the select-all icon and label always follow the adapter:
     * when every item is selected the control offers to clear the selection, otherwise to select
     * all.
     */
    public void refreshData() {
        if (adapter.isAllSelected()) {
            selectAllIcon.setImageResource(R.drawable.download_selected);
            selectAllText.setText("全不选");
        } else {
            selectAllIcon.setImageResource(R.drawable.download_unselected);
            selectAllText.setText("全选");
        }
    }

    /**
     * Created on first use, so comicId must already be set by initData; after uiDestroy nulls the
     * field, a later call would build a fresh presenter.
     */
    public DownloadPresenter getDownloadPresenter() {
        if (downloadPresenter == null) {
            downloadPresenter = new DownloadPresenter(this, comicId);
        }
        return downloadPresenter;
    }

    /**
     * Load failure closes the screen through onBackPressed; if select mode is on, that call only
     * leaves select mode, and the dialog is dismissed in either case.
     */
    @Override
    public void noChapterDatas(Throwable throwable) {
        Log.i("Download_Chapter", "noChapterDatas");
        onBackPressed();
        dismissLoadingDialog();
    }

    @Override
    protected void onResume() {
        // Listeners are registered before the reload so delete and progress events that arrive
        // while the list loads still reach this view.
        super.onResume();
        this.getDownloadPresenter().startListening();
        this.getDownloadPresenter().loadDownloadedChapters();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the download manager listeners are removed here; the presenter itself survives
        // until uiDestroy, and onResume registers them again.
        this.getDownloadPresenter().disposeObservables();
    }

    @Override
    public void doBusiness() {
        // The adapter asks the presenter for per-chapter download data through getDownloadData,
        // and it reports selection changes back through onDataChanged and onSelectModeChanged.
        adapter = new ChapterDownloadAdapter(activity, false);
        adapter.setDownloadListener(new ChapterDownloadAdapter.DownloadListener() {
            @Override
            public void onDataChanged() {
                refreshData();
            }

            @Override
            public void onSelectModeChanged(boolean isSelectMode) {
                changeCurEditStatus(isSelectMode);
            }

            @Override
            public ChapterDownLoadData getDownloadData(String comicId, int chapterOrder) {
                return getDownloadPresenter().getChapterDownLoadData(comicId, chapterOrder);
            }
        });

        adapter.setItemClickListener((v, chapter, pos) -> {
            onChapterClick(v, chapter, pos);
        });

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setAdapter(adapter);
    }

    /**
     * A null chapter is ignored. In select mode the tap goes to adapter.addItem to change the
     * selection; otherwise the reader opens at the chapter's order.
     */
    private void onChapterClick(View v, ChapterObjData chapter, int pos) {
        if (chapter == null) {
            return;
        }
        if (adapter.isSelectMode()) {
            StatsUtils.logEvent(activity, "delete_chapter", "编辑选中章节的选中状态");
            adapter.addItem(chapter);
        } else {
            StatsUtils.logEvent(activity, "chapter", "章节下载页点击章节进入内容页界面");
            Navigator.openChapter(activity, comicId, chapter.getOrder(), false);
        }
    }

    /**
     * Reads the storage figures and fills the used text, the free text and the progress bar, each
     * only if its view exists. Any exception is logged, and the bars are left as they were.
     */
    public void refreshMemory() {
        if (refreshing == true) {
            return;
        }
        refreshing = true;
        try {

            StorageData data = StorageManager.getInstance().getStorageData();
            if (data != null) {
                long total = data.getTotalSize();
                long free = data.getAvailableSize();
                if (usedView != null) {
                    usedView.setText(String.format(getString(R.string.already_use), FileSizeUtils.formatSize(total - free)));
                }
                if (totalView != null) {
                    totalView.setText(data.getName() + String.format(getString(R.string.surplus), FileSizeUtils.formatSize(free)));
                }
                if (diskProgress != null) {
                    // percentage of the storage already in use
                    diskProgress.setProgress((int) (100 / (total * 1.0f / (total - free))));
                }
            }
        } catch (Exception e) {
            EventLogger.log("ChapterDownloaderUi", "get memory size error");
        }
        refreshing = false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.comic_activity_chapter_download;
    }

    @Override
    public boolean initData(Bundle savedInstanceState) {
        // Saved state wins over the intent so a recreated activity keeps its comic; an empty or
        // missing id returns false without reaching the base class.
        if (savedInstanceState != null) {
            comicId = savedInstanceState.getString("comic_id");
        } else {
            comicId = getIntent().getStringExtra("comic_id");
        }

        if (TextUtils.isEmpty(comicId)) {
            return false;
        }

        return super.initData(savedInstanceState);
    }

    @Override
    public void initView(View v) {
        titleView = findViewById(R.id.tv_title_name);
        // The title comes from the cached comic and stays unset if the cache has no entry for this
        // id.
        ComicObjData data = getComicData();
        if (data != null) {
            titleView.setText(data.getName());
        }

        channelView = findViewById(R.id.tv_channel);
        selectAllText = findViewById(R.id.tv_select_all);
        selectAllIcon = findViewById(R.id.iv_select_all);
        editView = findViewById(R.id.iv_edit);
        selectRootView = findViewById(R.id.select_root_view);
        selectAllLayout = findViewById(R.id.ll_sel_all);
        deleteLayout = findViewById(R.id.ll_del);

        recyclerView = findViewById(R.id.rv_list);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        backView = findViewById(R.id.iv_back);
        usedView = findViewById(R.id.tv_used);
        totalView = findViewById(R.id.tv_total);
        diskProgress = findViewById(R.id.pb_disk);
    }

    @Override
    public void initViewListener(View v) {
        channelView.setOnClickListener(this);
        editView.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the id under the same key initData reads back.
        outState.putString("comic_id", comicId);
        super.onSaveInstanceState(outState);
    }


    /**
     * Dispatches clicks registered in initViewListener by view id, logging a stats event for each
     * action before toggling select mode, selecting all or deleting.
     */
    @Override
    public void onViewClick(View v, int vId) {
        if (vId == R.id.tv_channel) {
            StatsUtils.logEvent(this, "set_list_state_normal", "设置下载列表为普通状态");
            adapter.setSelectMode(false, true);
        } else if (vId == R.id.iv_edit) {
            StatsUtils.logEvent(this, "set_list_state_edit", "设置下载列表为编辑状态");
            adapter.setSelectMode(true, true);
        } else if (vId == R.id.ll_sel_all) {
            StatsUtils.logEvent(this, "selected_all", "全部选择下载列表");
            adapter.toggleSelectAll(true);
        } else if (vId == R.id.ll_del) {
            StatsUtils.logEvent(this, "delete_comic", "删除选中漫画");
            delChapterData();
        } else if (vId == R.id.iv_back) {
            onBackPressed();
        }
    }

    /**
     * Replaces the whole list, then refreshes the storage figures, since downloads or deletions
     * change them, and closes any loading dialog left from a delete.
     */
    @Override
    public void resetChapterDatas(List<ChapterObjData> data) {
        Log.i("Download_Chapter", "resetChapterDatas");
        adapter.setData(data, true);
        refreshMemory();
        dismissLoadingDialog();
    }

    /**
     * A progress event updates only the row for that chapter order and re-reads storage, because
     * the download is consuming space.
     */
    @Override
    public void updateProgress(String comicId, int order) {
        Log.i("Download_Chapter", "updateProgress:" + order);
        updateChapterProgress(comicId, order);
        refreshMemory();
    }

    /**
     * After a deletion the presenter only signals; the list is rebuilt by a full reload from the
     * download task.
     */
    @Override
    public void updateChapterDeleteState() {
        Log.i("Download_Chapter", "updateChapterDeleteState");
        this.getDownloadPresenter().loadDownloadedChapters();
    }

    private void updateChapterProgress(String comicId, Integer order) {
        adapter.onDownloadUpdated(comicId, order);
    }

    /**
     * Destroying the presenter removes its listeners; nulling the field stops later callbacks from
     * reusing it.
     */
    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if (downloadPresenter != null) {
            downloadPresenter.onDestroy();
            downloadPresenter = null;
        }
    }

    private ComicObjData getComicData() {
        return CacheManager.getInstance().loadComic(comicId);
    }
}
