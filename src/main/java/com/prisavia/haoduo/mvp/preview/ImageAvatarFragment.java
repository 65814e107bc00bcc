/*
 * Shows saved avatar images in a two-column grid filled by a DataListPresenter from
 * avatarPresenter, with the fragment receiving results through the ListView2 callbacks. Paging is
 * disabled and onLoadMore does nothing, so pull-to-refresh and every message posted under
 * TYPE_DOWNLOAD_IMAGE_AVATAR reload the whole list. Tapping a cell opens the avatar preview with
 * that path and all of the adapter's paths. uiDestroy releases the presenter and clears the field,
 * so a later access builds a new one.
 */
package com.prisavia.haoduo.mvp.preview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.presenter.DataListPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.haoduo.request.db.data.ImageAvatarData;
import com.beltetec.hd.ui.view.decoration.SpacingDecoration;
import com.beltetec.base.utils.base.DimenUtils;

import app.ui.adapter.AvatarImageAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class ImageAvatarFragment extends RefreshListFragment implements ListView2<ImageAvatarData> {

    private DataListPresenter avatarHelper;
    private AvatarImageAdapter avatarAdapter;

    private void openAvatar(View view, ImageAvatarData data, int position) {
        AppNavigator.openAvatarPreview(getContext(), data.getPath(), avatarAdapter.getPaths());
    }

    private void onAvatarMessage(Object obj) {
        // The message payload is ignored; any message triggers a full reload.
        getAvatarHelper().reload(true);

    }

    @Override
    protected String getEmptyHint() {
        return getString(R.string.inner_empty);
    }

    @Override
    public void onRefresh() {
        getAvatarHelper().reload(true);
    }


    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public void onLoadMore() {

    }

    public DataListPresenter getAvatarHelper() {
        if (avatarHelper == null) {
            avatarHelper = DataListPresenter.avatarPresenter(this);
        }
        return avatarHelper;
    }

    @Override
    public void addDatas(List<ImageAvatarData> list) {
        avatarAdapter.addAll(list, true);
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
        // 3dp converted to pixels for the current screen density, then used on all four sides of
        // each cell.
        int size = DimenUtils.dpToPx(getContext(), 3.0F);
        // Added only when the list has no decoration yet, so running initView again does not stack
        // spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(new Rect(size, size, size, size)));
        }
        avatarAdapter = new AvatarImageAdapter(getContext(), getImageLoader());
        avatarAdapter.setItemClickListener((view1, data, position) -> openAvatar(view1, data, position));
        recyclerView.setAdapter(avatarAdapter);

        //观察消息
        MessageViewModel.getInstance().observe("TYPE_DOWNLOAD_IMAGE_AVATAR", this, obj -> onAvatarMessage(obj));

    }

    @Override
    public void loadingError(Throwable throwable) {
        // Shows the error and ends the refresh state so the indicator does not stay on after a
        // failure.
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void resetDatas(List<ImageAvatarData> list) {
        avatarAdapter.setData(list, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if (avatarHelper != null) {
            avatarHelper.onDestroy();
            avatarHelper = null;
        }

    }
}
