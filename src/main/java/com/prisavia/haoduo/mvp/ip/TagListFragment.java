/*
 * Lists IP tags in a vertical list with pull-to-refresh and paging. A lazily created
 * TagDetailPresenter loads pages and calls back into addDatas, resetDatas or loadingError. Tapping
 * a tag opens its detail screen, passing only the tag's id. The presenter is released in onDestroy
 * before the base class runs.
 */
package com.prisavia.haoduo.mvp.ip;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beltetec.app.tag.TagDetailPresenter;
import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.tag.TagDetailData;

import app.ui.adapter.TagDetailAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * ip列表
 */
public class TagListFragment extends RefreshListFragment implements ListView2<TagDetailData> {
    private TagDetailPresenter presenter;

    private TagDetailAdapter adapter;

    public static TagListFragment newInstance() {
        return new TagListFragment();
    }


    /**
     * 更改背景色
     */
    @Override
    protected void applyBackgroundColor(int color) {
        super.applyBackgroundColor(color);
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadMore();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true, while the first load from doBusiness passes false.
        getPresenter().reload(true);
    }

    private void onTagClick(View view, TagDetailData data,int position) {
        AppNavigator.openIpDetail(getActivity(),data.getId());
    }

    public TagDetailPresenter getPresenter() {
        if(presenter == null){
            presenter = new TagDetailPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addDatas(List<TagDetailData> datas) {
        if(adapter != null){
            adapter.addAll(datas, true);
            finishRefreshing();
        }
    }

    @Override
    public void doBusiness() {
        getPresenter().reload(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);

        // The adapter is built here rather than in initView, so addDatas and resetDatas must check
        // it for null.
        adapter = new TagDetailAdapter(getContext(),getImageLoader());
        adapter.attachScrollListener(recyclerView);
        adapter.setItemClickListener((itemView, data, position) -> onTagClick(itemView, data, position));

        recyclerView.setAdapter(adapter);

        backgroundImage.bindRecyclerView(recyclerView,20);
    }

    @Override
    public void loadingError(Throwable e) {
        showToast(e.getMessage());
        finishRefreshing();
    }

    @Override
    public void onDestroy() {
        // Nulls the field after releasing the presenter, so a later getPresenter call builds a new
        // one.
        if(presenter != null){
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void resetDatas(List<TagDetailData> datas) {
        if(adapter != null){
            adapter.setData(datas, true);
            finishRefreshing();
        }
    }

}
