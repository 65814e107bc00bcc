/*
 * Lists the topic's pictures in a selectable three-column grid with select-all and remove buttons.
 * The presenter supplies the pages through resetDatas and addDatas, and more are loaded when the
 * list reaches the bottom. Removal asks for confirmation, sends the request on an io thread, and
 * closes with result 106 on success. The move-pictures subclass reuses all of this and replaces
 * only getTitleText, the button label and showRemoveConfirm.
 */
package com.prisavia.haoduo.mvp.picgroupimages;

import io.reactivex.schedulers.Schedulers;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.lib.recycleview.LoadRecycleView;
import com.beltetec.librxjava.NoArgSubscribe;

import app.ui.adapter.PicSelectAdapter;
import app.main.ui.module.dialog.common.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * 从图集中移除图片
 */

public class ActivityRemoveMyPics extends ActivityBaseEditMyPics
        implements LoadRecycleView.LoadingListener {

    protected LoadRecycleView recyclerView;
    protected PicSelectAdapter adapter;

    protected View bottomBar;
    protected TextView selectAllButton;
    protected TextView removeButton;

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.top_bar_title)).setText(getTitleText());
        recyclerView = (LoadRecycleView) findViewById(R.id.recycle_view);

        // Three columns; the activity itself is the loading listener, so reaching the bottom calls
        // onBottom.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, 3, 0, 3));
        recyclerView.setLoadingListener(this);

        bottomBar = findViewById(R.id.bottom_bar);
        bottomBar.setVisibility(View.VISIBLE);

        selectAllButton = (TextView) findViewById(R.id.select_all_button);
        selectAllButton.setText(R.string.select_all);

        removeButton = (TextView) findViewById(R.id.remove_button);
        removeButton.setText(R.string.remove_pic);
    }

    /**
     * Overridden by the move screen to change the title.
     */
    protected String getTitleText() {
        return getString(R.string.remove_pic_title);
    }

    @Override
    public void initViewListener(View view) {
        findViewById(R.id.top_bar_back).setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {
        // The adapter is created here and not in initView. refreshSelectAllText and the click
        // handlers use it, so they rely on doBusiness having run.
        adapter = new PicSelectAdapter(getApplicationContext(), null, getImageLoader());
        // Every selection change refreshes the select-all label.
        adapter.setSelectionListener(() -> onSelectionChanged());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list from the start each time the screen resumes, then syncs the select-all
        // label.
        getPresenter().resetData(false);
        refreshSelectAllText();
    }

    @Override
    public void onTop(RecyclerView recyclerView) {
    }

    @Override
    public void onBottom(RecyclerView recyclerView) {
        // Asks the presenter for the next page, which arrives through addDatas.
        getPresenter().loadData();
    }

    //加载图片
    @Override
    public void addDatas(List<UiPicItemData> infoList) {
        adapter.addAll(infoList, true);
    }

    /**
     * Left empty, so load errors are not shown on this screen.
     */
    @Override
    public void loadingError(int type, String msg) {

    }

    @Override
    public void resetDatas(List<UiPicItemData> infoList) {
        adapter.setData(infoList, true);
    }

    // 刷新全选
    private void onSelectionChanged() {
        refreshSelectAllText();
    }

    // 刷新是否全选
    private void refreshSelectAllText() {
        // The label is refreshed only here, which is reached from onResume and from the adapter's
        // selection listener.
        if (adapter.isAllSelected()) {
            selectAllButton.setText(R.string.unselected_all);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
    }

    // 切换全选
    private void toggleSelectAll() {
        adapter.toggleSelectAll();
    }

    @Override
    public void onViewClick(View v, int viewId) {
        // Handles the three listeners set in initViewListener.
        if (viewId == R.id.top_bar_back) { // 返回
            onBackPressed();

        } else if (viewId == R.id.select_all_button) {
            toggleSelectAll(); // 切换全选
        } else if (viewId == R.id.remove_button) {
            showRemoveConfirm(); // 是否删除
        }
    }

    // 是否删除所选图片
    protected void showRemoveConfirm() {
        // With nothing selected it only shows a hint. Otherwise confirming starts the removal and
        // then closes the dialog; the request itself finishes later.
        if (adapter.getSelectedItems().size() > 0) {
            ConfirmDialog.show(this, getString(R.string.remove_pic_confirm),
                    new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onCancel(DialogFragment dialog, View view) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onConfirm(DialogFragment dialog, View view) {
                            removeSelected();
                            dialog.dismiss();
                        }
                    });
        } else {
            showMessageRes(R.string.choose_pics);
        }
    }

    // 删除图片
    private void removeSelected() {
        addRxDestroy(Observable
                .create(new NoArgSubscribe<Boolean>() {
                    @Override
                    public Boolean compute() throws Exception {
                        // Sends the current topic's sort id together with the items selected at
                        // the moment the request runs.
                        return ApiRequests.removePicsFromTopic(
                                getTopicData().getSortId(),
                                adapter.getSelectedItems());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> onRemoveSuccess(success),
                        error -> onRemoveError(error)));
    }

    // 删除图片成功
    private void onRemoveSuccess(Boolean success) throws Exception {
        showMessageRes(R.string.remove_pic_success);
        // Result code 106 tells the caller that pictures were removed.
        onBackPressedForResult(106);
    }

    private void onRemoveError(Throwable error) throws Exception {
        // On failure the screen stays open with the selection unchanged, so the user can try
        // again.
        showMessageRes(R.string.remove_pic_error);
    }

    /**
     * The move subclass shares this layout.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.activity_remove_mypics;
    }
}
