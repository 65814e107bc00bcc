/*
 * Shows saved sketch images in a two-column grid filled by a DataListPresenter from
 * sketchPresenter, with the fragment receiving results through the ListView2 callbacks. Paging is
 * disabled and onLoadMore does nothing, so pull-to-refresh and every message posted under
 * TYPE_DOWNLOAD_IMAGE_SKETCH reload the whole list. Tapping a cell opens the sketch preview with
 * the tapped path plus all of the adapter's paths. uiDestroy releases the presenter and nulls the
 * field, so a later access rebuilds it.
 */
package com.prisavia.haoduo.mvp.preview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.presenter.DataListPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.db.data.ImageSketchData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.base.utils.base.DimenUtils;

import app.ui.adapter.SketchImageAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class ImageSketchFragment extends RefreshListFragment implements ListView2<ImageSketchData> {

    private DataListPresenter sketchHelper;
    private SketchImageAdapter sketchAdapter;

    private void openSketch(View view, ImageSketchData data, int position) {
        AppNavigator.openSketchPreview(getContext(), data.getPath(), sketchAdapter.getPaths());
    }

    private void onSketchMessage(Object obj) {
        // The payload is not inspected; each message simply reloads the whole list.
        getSketchHelper().reload(true);

    }

    @Override
    protected String getEmptyHint() {
        return getString(R.string.inner_empty_sketch);
    }

    @Override
    public void onRefresh() {
        getSketchHelper().reload(true);
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLoadMore() {

    }

    public DataListPresenter getSketchHelper() {
        if (sketchHelper == null) {
            sketchHelper = DataListPresenter.sketchPresenter(this);
        }
        return sketchHelper;
    }

    @Override
    public void addDatas(List<ImageSketchData> list) {
        sketchAdapter.addAll(list, true);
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
        // 3dp converted to pixels for the device density, applied to every side of each cell.
        int size = DimenUtils.dpToPx(getContext(), 3.0F);
        // The decoration is added only while none exists, so a second initView keeps the same gap
        // instead of doubling it.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(new Rect(size, size, size, size)));
        }
        sketchAdapter = new SketchImageAdapter(getContext(), getImageLoader());
        sketchAdapter.setItemClickListener((view1, data, position) -> openSketch(view1, data, position));
        recyclerView.setAdapter(sketchAdapter);

        //观察消息
        MessageViewModel.getInstance().observe("TYPE_DOWNLOAD_IMAGE_SKETCH", this, obj -> onSketchMessage(obj));

    }

    @Override
    public void loadingError(Throwable throwable) {
        // Ends the refresh state after showing the error, so a failed load does not leave the
        // indicator spinning.
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<ImageSketchData> list) {
        sketchAdapter.setData(list, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Skipped when no presenter was ever created; otherwise the presenter is released and the
        // field cleared so getSketchHelper builds a new one on next use.
        if (sketchHelper != null) {
            sketchHelper.onDestroy();
            sketchHelper = null;
        }

    }
}
