/*
 * Shows the pictures tied to an upload topic for the uid in the fragment arguments, in a grid
 * whose column count also comes from the arguments. A topic object built by PicCacheManager for
 * that uid is created once and shared: the PicListPresenter loads pictures for it, and opening a
 * picture passes the same topic along with the tapped item. doBusiness resets the data with false,
 * pull-to-refresh resets with true, and load-more calls loadData. The presenter answers through
 * ListView2 callbacks that replace or append adapter items and stop the refresh indicator.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.base.utils.base.DimenUtils;

import app.ui.adapter.TopicPicAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;

import java.util.List;

public class UploadedPicFragment extends RefreshListFragment implements ListView2<UiPicItemData> {

    private PicListPresenter presenter;
    private TopicPicAdapter adapter;

    /**
     * Passes the shared topic from getTopic with the tapped picture, so the viewer works on the
     * same topic the presenter loaded.
     */
    private void openPic(View view,UiPicItemData data,int position) {
        AppNavigator.openPicItem(getContext(),getTopic(), data,false );
    }

    /**
     * Arguments are stored before returning, as getUid and getColumns read them later.
     */
    public static UploadedPicFragment newInstance(int columns, String uid){
        UploadedPicFragment fragment=new UploadedPicFragment();
        fragment.putArguments(uid, columns);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadData();
    }

    @Override
    public void onRefresh() {
        getPresenter().resetData(true);
    }

    public int getColumns() {
        int columns = getArguments().getInt("FRAGMENT_GROUP_COLUMNS", 1);
        // Zero, negative or missing counts fall back to 1, so the grid always has at least one
        // column.
        return (columns >= 1) ? columns : 1;
    }

    /**
     * Package-visible cache filled by getTopic on first access.
     */
    UiTopicItemData topic;
    public UiTopicItemData getTopic() {
        if (topic==null){
            // Built from getUid, so arguments must be set before the first call; the topic is not
            // rebuilt if the uid changes afterwards.
            topic= PicCacheManager.createUploadTopic(getUid());
        }
        return topic;
    }

    public PicListPresenter getPresenter() {
        if (presenter == null) {
            // The presenter receives the same topic object that openPic later passes on.
            presenter = new PicListPresenter(this, getTopic());
        }
        return presenter;
    }

    public String getUid() {
        String uid = getArguments().getString("FRAGMENT_GROUP_UID");
        // A missing or empty uid becomes "0".
        return TextUtils.isEmpty(uid) ? "0" : uid;
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        adapter.addAll(datas,true);
        finishRefreshing();
    }

    public void putArguments(String uid,int columns){
        Bundle bundle=new Bundle();
        bundle.putString("FRAGMENT_GROUP_UID",uid);
        bundle.putInt("FRAGMENT_GROUP_COLUMNS",columns);
        setArguments(bundle);
    }

    @Override
    public void doBusiness() {
        // The first load resets with false, while pull-to-refresh uses true.
        getPresenter().resetData(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        int count = getColumns();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), count));
        // Added only once per RecyclerView, so repeated initView calls do not stack spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            // A 1 dp gap converted to pixels is used for both spacing values, together with the
            // column count.
            int space = DimenUtils.dipToPx(getContext(), 1f);
            recyclerView.addItemDecoration(new GridSpacingDecoration(count, space, 0, space));
        }
    }

    @Override
    protected String getEmptyHint() {
        return "Ta还没有上传图片哟";
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // Starts with null data; resetDatas supplies the first list.
        adapter = new TopicPicAdapter(getContext(), null, getImageLoader(),false);
        adapter.setItemClickListener((itemView, data, position) -> this.openPic(itemView, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadingError(int code, String msg) {
        // The code and message are not shown; the refresh indicator is stopped and onChange is
        // given the adapter.
        finishRefreshing();
        onChange(adapter);
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        adapter.setData(datas, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        // The base teardown runs first, then the presenter is released and set to null.
        super.uiDestroy();
        if(presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
    }
}
