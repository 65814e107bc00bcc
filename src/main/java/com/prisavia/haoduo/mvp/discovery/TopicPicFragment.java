/*
 * Shows the pictures of one topic in a two-column grid and opens a picture when it is tapped. The
 * topic id travels in the fragment arguments. From that id a topic object is created once and
 * shared by the presenter and the click handler. doBusiness and onRefresh reset the list and
 * onLoadMore pages on. The presenter answers through resetDatas, addDatas or loadingError, and
 * each of these ends the refresh.
 */
package com.prisavia.haoduo.mvp.discovery;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.TopicPicAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 专题里面的图列表
 */
public class TopicPicFragment  extends RefreshListFragment implements ListView2<UiPicItemData> {

    private PicListPresenter presenter;
    private TopicPicAdapter adapter;
    /**
     * Built lazily from the topic id and cached, so the presenter and picture clicks get the same
     * object.
     */
    private UiTopicItemData topic;
    //获取专题列表信息
    private UiTopicItemData getTopic(){
        if(topic==null){
            topic=PicCacheManager.createRecommendTopic(getTopicId());
        }
        return topic;
    }
    private int getTopicId() {
        // Expects the arguments set by newInstance; an absent key reads as 0.
        Bundle args = getArguments();
        return args.getInt("id", 0);
    }

    private void onPicClick(View view, UiPicItemData data,int position){
        AppNavigator.openPicItem(getActivity(),getTopic(),data,false);
    }
    /**
     * Stores the id in the fragment arguments rather than a field, so it is still there after the
     * system recreates the fragment.
     */
    public static TopicPicFragment newInstance(int id) {
        TopicPicFragment fragment=new TopicPicFragment();
        fragment.setTopicId(id);
        return fragment;
    }

    private void setTopicId(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        setArguments(bundle);
    }

    @Override
    public void onLoadMore() {
       getPresenter().loadData();
    }

    @Override
    public void onRefresh() {
       // Refresh passes true to resetData, while the first load in doBusiness passes false.
       getPresenter().resetData(true);
    }

    public PicListPresenter getPresenter(){
        if(presenter==null){
            presenter=new PicListPresenter(this,getTopic());
        }
        return presenter;
    }
    @Override
    public void addDatas(List<UiPicItemData> items) {
        adapter.addAll(items,true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        getPresenter().resetData(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2,4,0,4));
        adapter=new TopicPicAdapter(getContext(),null,getImageLoader());
        adapter.setItemClickListener((view2, data,position) -> onPicClick(view2,data,position));
        recyclerView.setAdapter(adapter);
        backgroundImage.bindRecyclerView(recyclerView, 12);
    }

    @Override
    public void loadingError(int code, String msg) {
        // Shows the message and ends the refresh; the error code is not used.
        showMessage(msg);
        finishRefreshing();
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy and cleared, so a new presenter would be built on
        // demand.
        if(presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
        super.onDestroy();
    }

    @Override
    public void resetDatas(List<UiPicItemData> items) {
        adapter.setData(items,true);
        finishRefreshing();
    }
}
