/*
 * Shows the pictures of one topic in a two-column grid and reports their total to the hosting
 * activity's tab. PicListPresenter is created on first use from the topic id in the arguments and
 * calls back through ListView2: resetDatas replaces the list, addDatas appends and loadingError
 * shows the message, each ending the refresh indicator. The first load, pull-to-refresh and
 * reloadPics reset the list, while loading more appends. uiDestroy destroys the presenter and
 * drops the activity reference.
 */
package com.prisavia.haoduo.mvp.user.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;
import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.app.paging.PicList;
import com.beltetec.presenter.ListView2;
import com.beltetec.presenter.PicListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiPicItemData;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import app.ui.adapter.PicItemAdapter2;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;

import java.util.List;

public class TopicPicFragment extends RefreshListFragment implements TopicTabListener, ListView2<UiPicItemData> {

    /**
     * Set in onActivityCreated only when the host implements TopicTabListener; when it is null,
     * counts are dropped.
     */
    private TopicTabListener tabListener;
    private PicItemAdapter2 picAdapter;
    private PicListPresenter picPresenter;


    private UiTopicItemData getTopicData() {
        return PicCacheManager.createPassedTopic(getTopicId());
    }

    /**
     * @return topic id
     */
    private String getTopicId() {
        // Requires the arguments set by newInstance.
        return getArguments().getString("ACTIVITY_TOPIC_ID");
    }

    /****
     * 跳转到大图详情
     * @param v view
     * @param item item数据
     * @param position 位置
     */
    private void onPicClick(View v, UiPicItemData item, int position) {
        // 进入单图
        AppNavigator.openPicItem(getContext(), getTopicData(), item, false);
    }


    public static TopicPicFragment newInstance(String topicId) {
        TopicPicFragment fragment = new TopicPicFragment();
        Bundle args = new Bundle();
        args.putString("ACTIVITY_TOPIC_ID", topicId);
        fragment.setArguments(args);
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

    /**
     * Created lazily, and created again after uiDestroy clears it; each instance is bound to this
     * fragment and a topic built from the argument id.
     */
    protected PicListPresenter getPresenter() {
        if (picPresenter == null) {
            picPresenter = new PicListPresenter(this, getTopicData());
        }
        return picPresenter;
    }

    public void reloadPics() {
        // Skipped until the view exists, because resetDatas writes into the picAdapter that
        // initView sets up; the activity calls this from onActivityResult.
        if (!isViewCreated()) {
            return;
        }
        getPresenter().resetData(true);
    }

    @Override
    public void addDatas(List<UiPicItemData> datas) {
        picAdapter.addAll(datas, true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {

        // The first load passes false, while the refresh paths pass true.
        getPresenter().resetData(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        picAdapter = new PicItemAdapter2(getContext(), getImageLoader());

        picAdapter.setItemClickListener((v, item, position) -> {
            onPicClick(v, item, position);

        });
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Adds the spacing once, so running initView again on the same RecyclerView does not stack
        // decorations.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(2, 4, 0, 4));
        }

        recyclerView.setAdapter(picAdapter);
    }

    @Override
    public void loadingError(int code, String msg) {
        showMessage(msg);
        finishRefreshing();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof TopicTabListener) {
            tabListener = (TopicTabListener) activity;
        } else {
            tabListener = null;
        }
    }

    @Override
    public void resetDatas(List<UiPicItemData> datas) {
        picAdapter.setData(datas, true);
        // The tab 0 badge takes the total from the page state only when the presenter's source is
        // a PicList; otherwise the badge keeps its last value.
        BaseSortedPager<String, UiPicItemData> source = getPresenter().provideSource();
        if (source instanceof PicList) {
            setTab(0, ((PicList) source).getPageState().getTotalElements());
        }
        finishRefreshing();
    }

    @Override
    public void setTab(int position, int number) {
        if (tabListener != null) {
            tabListener.setTab(position, number);
        }
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if (picPresenter != null) {
            picPresenter.onDestroy();
            picPresenter = null;
        }
        tabListener = null;
    }

}
