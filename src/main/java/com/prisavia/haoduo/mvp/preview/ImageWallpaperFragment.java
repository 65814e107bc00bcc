/*
 * Shows saved wallpapers in a three-column grid together with the device model and two tip
 * buttons, using its own layout instead of the base fragment's. A DataListPresenter from
 * wallpaperPresenter feeds the adapter through the ListView2 callbacks. Because paging is off,
 * pull-to-refresh and any message under TYPE_DOWNLOAD_IMAGE_WALLPAPER both reload the whole list.
 * Each tip button opens a confirm dialog with an OK label. Tapping a cell opens the wallpaper
 * preview with the tapped path and all adapter paths, and uiDestroy releases the presenter so a
 * later access rebuilds it.
 */
package com.prisavia.haoduo.mvp.preview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.beltetec.presenter.DataListPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.app.store.AppInfo;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.db.data.ImageWallpaperData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.base.utils.base.DimenUtils;

import app.ui.adapter.WallpaperImageAdapter;
import app.dialog.confirm.ConfirmDialogFragment;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class ImageWallpaperFragment extends RefreshListFragment implements ListView2<ImageWallpaperData> {

    private DataListPresenter wallpaperHelper;
    private WallpaperImageAdapter wallpaperAdapter;
    /**
     * Assigned in initView and written in doBusiness, so initView must have run before doBusiness
     * or the call hits a null field.
     */
    private TextView deviceText;

    private void openWallpaper(View view, ImageWallpaperData data, int position) {
        AppNavigator.openWallpaperPreview(getContext(), data.getPath(), wallpaperAdapter.getPaths());
    }

    private void onWallpaperMessage(Object obj) {
        getWallpaperHelper().reload(true);
    }

    /**
     * Each tip dialog gets a message string and the OK label, with null in the other two slots. It
     * is shown through the child fragment manager, so it is tied to this fragment rather than to
     * the activity.
     */
    private void showFirstTipDialog() {
        ConfirmDialogFragment.showDialog(getChildFragmentManager(),
                getString(R.string.set_wallpaper_tip_0),
                null,
                getString(R.string.action_ok),
                null);
    }

    private void showSecondTipDialog() {
        ConfirmDialogFragment.showDialog(getChildFragmentManager(),
                getString(R.string.set_wallpaper_tip_1),
                null,
                getString(R.string.action_ok),
                null);
    }


    @Override
    protected String getEmptyHint() {
        return getString(R.string.inner_empty_wallpaper);
    }

    @Override
    public void onRefresh() {
        getWallpaperHelper().reload(true);
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLoadMore() {

    }

    public DataListPresenter getWallpaperHelper() {
        if (wallpaperHelper == null) {
            wallpaperHelper = DataListPresenter.wallpaperPresenter(this);
        }
        return wallpaperHelper;
    }

    @Override
    public void addDatas(List<ImageWallpaperData> list) {
        wallpaperAdapter.addAll(list, true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        //获取设备型号
        deviceText.setText(String.format("当前设备：%s", AppInfo.getDeviceModel()));
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Looked up on the fragment's own inflated root, since the hint lives in this fragment's
        // layout.
        deviceText = (TextView) view.findViewById(R.id.wallpaper_device_hint);
        refreshLayout.setEnableLoadmore(false);
        // Three columns here, against two in the other library fragments.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int size = DimenUtils.dpToPx(getContext(), 3.0F);
        // Uses SpacingDecoration with 3dp gaps, added once so repeated setup does not stack
        // spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(new Rect(size, size, size, size)));
        }
        wallpaperAdapter = new WallpaperImageAdapter(getContext(), getImageLoader());
        wallpaperAdapter.setItemClickListener((view1, data, position) -> openWallpaper(view1, data, position));
        recyclerView.setAdapter(wallpaperAdapter);

        //观察消息
        MessageViewModel.getInstance().observe("TYPE_DOWNLOAD_IMAGE_WALLPAPER", this, obj -> onWallpaperMessage(obj));

    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        view.findViewById(R.id.wallpaper_first_fix_tips).setOnClickListener(this);
        view.findViewById(R.id.wallpaper_second_fix_tips).setOnClickListener(this);
    }

    @Override
    public void loadingError(Throwable throwable) {
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void onViewClick(View view, int viewid) {
        if (viewid == R.id.wallpaper_first_fix_tips) {
            showFirstTipDialog();
        } else if (viewid == R.id.wallpaper_second_fix_tips) {
            showSecondTipDialog();
        } else {
            // Any other id goes to the base fragment's handler so its own clicks keep working.
            super.onViewClick(view, viewid);
        }
    }

    @Override
    public void resetDatas(List<ImageWallpaperData> list) {
        wallpaperAdapter.setData(list, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        // Cleared after onDestroy so getWallpaperHelper creates a fresh presenter if it is asked
        // for again.
        if (wallpaperHelper != null) {
            wallpaperHelper.onDestroy();
            wallpaperHelper = null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_image_wallpaper;
    }
}
