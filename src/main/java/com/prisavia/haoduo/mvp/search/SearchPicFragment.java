/*
 * Shows picture search results in a two-column grid. The search text is wrapped in a topic object
 * that is built once and shared by the presenter and the click handler, so paging and the opened
 * picture view work from the same topic. The presenter's resetDatas and addDatas calls replace or
 * append adapter items, and loadingError shows the message it is given. All three stop the
 * spinners. The presenter is released in onDestroy before the base teardown.
 */
package com.prisavia.haoduo.mvp.search;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.TopicPicAdapter;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;

import java.util.List;

public class SearchPicFragment extends SearchContentFragment implements ListView2<UiPicItemData> {
    private TopicPicAdapter adapter;
    private PicListPresenter presenter;
    private UiTopicItemData topic;

    /**
     * The sort id and topic name are both set to the search text, and the position is fixed at 2.
     * The object is cached, so every caller gets the same instance, and getContent() must be set
     * before the first call.
     */
    private UiTopicItemData getTopic(){
        if(topic==null){
            topic=new UiTopicItemData();
            String content=getContent();
            topic.setSortId(content);
            topic.setTopicName(content);
            topic.setPosition(2);
        }
        return topic;
    }
    private void onPicClick(View v, UiPicItemData data, int position){
        AppNavigator.openPicItem(getActivity(), getTopic(),data,false);
    }

    public static SearchPicFragment newInstance(String content){
        SearchPicFragment contentFragment=new SearchPicFragment();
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

    public PicListPresenter getPresenter() {
        if(presenter==null){
            presenter=new PicListPresenter(this,getTopic());
        }
        return presenter;
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        adapter.addAll(datas,true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        getPresenter().resetData(false);
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // The decoration's first argument, 2, matches the grid's span count of 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        recyclerView.addItemDecoration(new GridSpacingDecoration(2,4,0,4));
        adapter=new TopicPicAdapter(getContext(),null,getImageLoader());
        adapter.setItemClickListener((v1, data, position) -> onPicClick(v1,data,position));
        recyclerView.setAdapter(adapter);
        backgroundImage.bindRecyclerView(recyclerView,12);
    }

    @Override
    public void loadingError(int code, String msg) {
        showToast(msg);
        finishRefreshing();
    }

    /**
     * Nulling the presenter lets getPresenter build a fresh one if it is asked for again.
     */
    @Override
    public void onDestroy() {
        if(presenter!=null){
            presenter.onDestroy();
            presenter=null;
        }
        super.onDestroy();
    }
    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        adapter.setData(datas,true);
        finishRefreshing();
    }
}
