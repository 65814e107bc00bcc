/*
 * Shows downloaded images in a two-column grid filled by a DataListPresenter from
 * downloadPresenter, with the fragment receiving results through the ListView2 callbacks. Paging
 * is disabled and onLoadMore does nothing, so pull-to-refresh and every message posted under
 * TYPE_DOWNLOAD_IMAGE reload the whole list. Tapping a cell opens the local big-image preview with
 * the tapped path and every path from getImagePaths. uiDestroy releases the presenter and nulls
 * the field, so a later access builds a new one.
 */
package com.prisavia.haoduo.mvp.preview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.presenter.DataListPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.db.data.ImageDownloadData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;

import app.ui.adapter.ImageDownloadAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class ImageDownloadFragment extends RefreshListFragment implements ListView2<ImageDownloadData> {

    private DataListPresenter downloadHelper;
    private ImageDownloadAdapter downloadAdapter;

    private void openDownload(View view, ImageDownloadData data, int position) {
        AppNavigator.openLocalBigImagePreview(getContext(), data.getPath(), downloadAdapter.getImagePaths());
    }

    private void onDownloadMessage(Object obj) {
        // Whatever object the message carries, the list is reloaded in full.
        getDownloadHelper().reload(true);
    }


    @Override
    protected String getEmptyHint() {
        return getString(R.string.inner_empty_image);
    }

    @Override
    public void onRefresh() {
        getDownloadHelper().reload(true);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLoadMore() {

    }

    public DataListPresenter getDownloadHelper() {
        if (downloadHelper == null) {
            downloadHelper = DataListPresenter.downloadPresenter(this);
        }
        return downloadHelper;
    }

    @Override
    public void addDatas(List<ImageDownloadData> list) {
        downloadAdapter.addAll(list, true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        refreshLayout.setEnableLoadmore(false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        if (recyclerView.getItemDecorationCount() == 0) {
            // The spacing is Rect(1, 1, 1, 1) in raw pixels, not converted from dp. The count
            // check adds it only once, so repeated setup cannot stack gaps.
            recyclerView.addItemDecoration(new SpacingDecoration(new Rect(1, 1, 1, 1)));
        }
        downloadAdapter = new ImageDownloadAdapter(getContext(), getImageLoader());
        downloadAdapter.setItemClickListener((view1, data, position) -> openDownload(view1, data, position));
        recyclerView.setAdapter(downloadAdapter);

        //观察消息
        MessageViewModel.getInstance().observe("TYPE_DOWNLOAD_IMAGE", this, obj -> onDownloadMessage(obj));

    }

    @Override
    public void loadingError(Throwable throwable) {
        // Ends the refresh state after showing the message, so a failed load does not leave the
        // indicator spinning.
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<ImageDownloadData> list) {
        downloadAdapter.setData(list, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // The null check makes a second uiDestroy harmless, and clearing the field lets
        // getDownloadHelper create a fresh presenter if it is asked for again.
        if (downloadHelper != null) {
            downloadHelper.onDestroy();
            downloadHelper = null;
        }

    }
}
