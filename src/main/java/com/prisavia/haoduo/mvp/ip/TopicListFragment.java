/*
 * Shows the topics for one id in a grid. newInstance stores the id and column count, and
 * getPresenter builds a TopicSourcePresenter for that id on first use. doBusiness starts the first
 * load, and more pages come from the scroll listener or load-more. Presenter callbacks fill the
 * adapter and end refreshing, and onDestroy releases the presenter. Tapping a topic logs an event
 * and then opens it.
 */
package com.prisavia.haoduo.mvp.ip;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.BackImageView;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.prisavia.haoduo.view.scroll.LoadMoreListener;
import com.beltetec.app.base.PagedListView;
import com.beltetec.presenter.TopicSourcePresenter;
import com.beltetec.event.EventTracker;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.TopicListAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * 图集
 */
public class TopicListFragment extends RefreshListFragment implements
        PagedListView<UiTopicItemData> {
    private TopicSourcePresenter presenter;
    private TopicListAdapter adapter;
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

    private void onTopicClick(View itemView, UiTopicItemData data, int position) {
        //点击图片Ip矩阵页任意图集
        EventTracker.onEvent(getContext(),"event51","点击图片IP矩阵页任意IP");
        AppNavigator.openTopic(getActivity(),data);
    }

    public static TopicListFragment newInstance(String id, int columns) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        // The id is stored with putSerializable and read back with getString in getPresenter,
        // which works because the value is a String.
        args.putSerializable("id", id);
        args.putInt("FRAGMENT_GROUP_COLUMNS",columns);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Defaults to 2 when the argument is missing and raises values below 1 to 1, so a request for
     * 0 columns gives a single column.
     */
    public int getColumns(){
        columns = getArguments().getInt("FRAGMENT_GROUP_COLUMNS",2);
        if(columns <1){
            columns = 1;
        }
        return columns;
    }

    public TopicSourcePresenter getPresenter() {
        if(presenter == null){
            // The presenter is bound to this id when created. onDestroy nulls the field, so a
            // later call builds a new presenter.
            String id = getArguments().getString("id");
            presenter = new TopicSourcePresenter(this,id);
        }
        return presenter;
    }

    @Override
    public void addDatas(List<UiTopicItemData> datas) {
        adapter.addAll(datas, true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        // The first load passes false, while pull-to-refresh passes true.
        getPresenter().resetData(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // backgroundImage is looked up in this fragment's own view, then hidden at the end of
        // initView.
        backgroundImage = (BackImageView)view.findViewById(R.id.uu_view_background_image);

        int columns = getColumns();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),columns));
        int itemOffset = 3;
        // Keeps a re-created view from adding a second spacing decoration and a second load-more
        // listener. Here the listener is given the column count.
        if(recyclerView.getItemDecorationCount() == 0){
            recyclerView.addItemDecoration(
                    new GridSpacingDecoration( columns,itemOffset,0,3));
            recyclerView.addOnScrollListener(new LoadMoreListener(columns, () -> refreshData()));
        }


        adapter = new TopicListAdapter(getContext(),null,getImageLoader());
        adapter.setItemClickListener((itemView, data, position) -> onTopicClick(itemView, data, position));
        recyclerView.setAdapter(adapter);

        backgroundImage.setVisibility(View.GONE);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
    }

    @Override
    public void loadingError(int code,String msg) {
        showToast(msg);
        finishRefreshing();
    }

    @Override
    public void onDestroy() {
        if(presenter != null){
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void resetDatas(List<UiTopicItemData> datas) {
        adapter.setData(datas, true);
        finishRefreshing();
    }

    @Override
    protected String getEmptyHint() {
        return "还没有小伙伴添加图集\n你会是第一个嘛~~";
    }
}
