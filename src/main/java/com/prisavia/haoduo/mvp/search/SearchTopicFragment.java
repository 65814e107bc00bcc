/*
 * Shows topic search results in a two-column grid, loaded by a presenter built on first use from
 * the search text. The presenter calls resetDatas to replace the items and addDatas to append a
 * page. Both stop the spinners, and an empty first page gets its own hint text. On loadingError no
 * message is shown: the spinners stop and the adapter is passed to onChange. Tapping a topic opens
 * it, and onDestroy releases the presenter.
 */
package com.prisavia.haoduo.mvp.search;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.beltetec.app.base.PagedListView;
import com.beltetec.presenter.TopicPresenter;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.TopicListAdapter;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;

import java.util.List;

public class SearchTopicFragment extends SearchContentFragment implements PagedListView {
    private TopicListAdapter adapter;
    /**
     * Package-visible, unlike the adapter. Reach it through getPresenter, which creates it on
     * first use.
     */
    TopicPresenter presenter;
    private void onTopicClick(View v,UiTopicItemData data,int position){
        AppNavigator.openTopic(getActivity(),data);
    }

    public static SearchTopicFragment newInstance(String content){
        SearchTopicFragment contentFragment=new SearchTopicFragment();
        contentFragment.setContent(content);
        return contentFragment;
    }
    @Override
    public void onLoadMore() {
        getPresenter().loadData();
    }

    @Override
    public void onRefresh() {
        getPresenter().resetData(true);
    }

    @Override
    public void finishRefreshing() {
        super.finishRefreshing();
    }
    public TopicPresenter getPresenter() {
        if(presenter==null){
            presenter=new TopicPresenter(this,getContent());
        }
        return presenter;
    }
    @Override
    public void addDatas(List datas) {
        adapter.addAll(datas,true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        // The first load passes false, while pull-to-refresh passes true.
        getPresenter().resetData(false);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2,4,0,4));
        adapter=new TopicListAdapter(getContext(),null,getImageLoader());
        adapter.setItemClickListener((v1, data, position) -> onTopicClick(v1,data,position));
        recyclerView.setAdapter(adapter);
        backgroundImage.bindRecyclerView(recyclerView,12);
    }

    @Override
    public void loadingError(int code, String msg) {
        finishRefreshing();
        onChange(adapter);
    }

    @Override
    public void onDestroy() {
        if(presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
        super.onDestroy();
    }

    @Override
    public void resetDatas(List datas) {
        adapter.setData(datas,true);
        finishRefreshing();
        // Checked after setData so the empty hint overrides whatever the base class showed after
        // finishRefreshing.
        if(datas.isEmpty()){
            emptyText.setText("真抱歉，好多娘还在成长之中！");
        }
    }
}
