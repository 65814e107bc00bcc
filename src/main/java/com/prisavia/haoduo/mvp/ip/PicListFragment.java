/*
 * Shows one topic's pictures in a grid inside a pager tab. newInstance stores the sort type, topic
 * and column count in the arguments. getTopic and getColumns read them back, and getPresenter
 * builds a PicListPresenter from the topic's sort id and position. Loading restarts on every
 * resume, and more pages come from the scroll listener or load-more. The presenter's callbacks
 * fill the adapter and end the refresh state. uiDestroy releases the presenter, so the next
 * getPresenter call makes a fresh one.
 */
package com.prisavia.haoduo.mvp.ip;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.prisavia.haoduo.view.scroll.LoadMoreListener;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.haoduo.request.data.uidata.PicSortType;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.TopicPicAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class PicListFragment extends RefreshListFragment implements ListView2<UiPicItemData> {

    private PicListPresenter presenter;
    private TopicPicAdapter adapter;
    private GridLayoutManager layoutManager;
    UiTopicItemData topic;
    private int columns = 1;//列数

    @Override
    public void onLoadMore() {
        getPresenter().loadData();
    }

    @Override
    public void onRefresh() {
        getPresenter().resetData(true);
    }

    private void refreshData(){
        getPresenter().loadData();
    }

    private void onPicClick(View itemView, UiPicItemData data, int position) {
        AppNavigator.openPicItem(getActivity(),getTopic(), data,false);
    }

    public static PicListFragment newInstance(PicSortType rank, int columns, UiTopicItemData topic) {
        PicListFragment fragment = new PicListFragment();
        Bundle args = new Bundle();
        args.putSerializable("FRAGMENT_RANK_TAG", rank);
        args.putParcelable("FRAGMENT_GROUP_TAG",topic);
        args.putInt("FRAGMENT_GROUP_COLUMNS",columns);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the column count, defaulting to 2 when the argument is missing and raising values
     * below 1 to 1. For example, 0 becomes 1.
     */
    public int getColumns(){
        columns = getArguments().getInt("FRAGMENT_GROUP_COLUMNS",2);
        if(columns <1){
            columns = 1;
        }
        return columns;
    }

    /**
     * Resolves the topic once and caches it in the field. With no topic argument, it falls back to
     * a latest topic keyed by NEW_IMAGE_KEY at position 3.
     */
    public UiTopicItemData getTopic(){
        if(topic == null){
            UiTopicItemData topic =
                    getArguments().getParcelable("FRAGMENT_GROUP_TAG");

            if(topic == null){
                topic = new UiTopicItemData();
                topic.setSortId(PicCacheManager.NEW_IMAGE_KEY);
                topic.setTopicName("最新");
                topic.setPosition(3);
            }
            this.topic = topic;
        }

        return topic;
    }


    /**
     * The topic's sort id and position are fixed into the presenter when it is created.
     */
    public PicListPresenter getPresenter() {
        if(presenter == null){

            UiTopicItemData topic = getTopic();

            presenter = new PicListPresenter(this, topic.getSortId(),topic.getPosition());
        }
        return presenter;
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        adapter.addAll(datas, true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        int columns = getColumns();
        // The layout manager is kept across view re-creation, while the adapter below is rebuilt
        // each time.
        if(layoutManager == null){
            layoutManager = new GridLayoutManager(getActivity(),columns);
        }
        recyclerView.setLayoutManager(layoutManager);

        int itemOffset = 4;
        // The count check keeps a re-created view from stacking a second spacing decoration and a
        // second load-more listener. The listener is built with 2 and loads the next page.
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(
                    new GridSpacingDecoration( columns,itemOffset,0,4));
            recyclerView.addOnScrollListener(new LoadMoreListener(2, () -> refreshData()));

        }

        adapter = new TopicPicAdapter(getContext(),null,getImageLoader());
        adapter.setItemClickListener((itemView, data, position) -> onPicClick(itemView, data, position));

        recyclerView.setAdapter(adapter);

        backgroundImage.setVisibility(View.GONE);
    }

    @Override
    protected String getEmptyHint() {
        return "还没有小伙伴添加图片\n你会是第一个嘛~~";
    }

    @Override
    public void loadingError(int code, String msg) {
        showToast(msg);
        finishRefreshing();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing false here, rather than the true used by pull-to-refresh, reloads the list each
        // time the fragment resumes. doBusiness starts no load itself.
        getPresenter().resetData(false);
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        adapter.setData(datas, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        // Nulls the field so a later getPresenter call builds a new presenter instead of reusing a
        // destroyed one.
        super.uiDestroy();
        if(presenter != null){
            presenter.onDestroy();
            presenter = null;
        }
    }
}
