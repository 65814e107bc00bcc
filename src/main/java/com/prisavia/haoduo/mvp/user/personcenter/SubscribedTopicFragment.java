/*
 * Shows topic items for the uid in the fragment arguments, in a grid whose column count also comes
 * from those arguments. newInstance stores both in a Bundle, and getUid and getColumns read them
 * back with fallbacks, so the arguments must exist before getPresenter or initView runs. A
 * TopicListPresenter is built lazily for that uid. doBusiness starts the first load with false,
 * pull-to-refresh reloads with true, and load-more fetches more. The presenter answers through the
 * TopicListView callbacks, which replace or append the adapter's items and stop the refresh
 * indicator.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.beltetec.presenter.TopicListView;
import com.beltetec.presenter.TopicListPresenter;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.base.utils.base.DimenUtils;

import app.ui.adapter.TopicAdapter;
import app.ui.base.RefreshListFragment;
import app.navigation.AppNavigator;
import com.prisavia.haoduo.view.decoration.GridSpacingDecoration;

import java.util.List;

public class SubscribedTopicFragment extends RefreshListFragment implements TopicListView {
    private TopicListPresenter presenter;
    /**
     * Assigned in initViewListener; the data and error callbacks use it directly and rely on that
     * having run.
     */
    private TopicAdapter adapter;

    private void openTopic(View view,UiTopicItemData data,int position) {
        AppNavigator.openTopic(getActivity(),data);
    }

    public static SubscribedTopicFragment newInstance(int columns, String uid){
        SubscribedTopicFragment fragment=new SubscribedTopicFragment();
        fragment.putArguments(uid, columns);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadTopics();
    }

    @Override
    public void onRefresh() {
        getPresenter().reloadTopics(true);
    }

    public int getColumns() {
        // Missing, zero or negative values become 1; for example -1 gives one column and 2 stays
        // 2.
        int columns = getArguments().getInt("FRAGMENT_GROUP_COLUMNS", 1);
        return (columns >= 1) ? columns : 1;
    }

    public String getUid() {
        // Null or empty uid falls back to the string "0".
        String uid = getArguments().getString("FRAGMENT_GROUP_UID");
        return TextUtils.isEmpty(uid) ? "0" : uid;
    }

    public TopicListPresenter getPresenter() {
        if (presenter == null) {
            // The uid is taken only on first creation, so later argument changes do not affect an
            // existing presenter.
            presenter = new TopicListPresenter(this, getUid());
        }
        return presenter;
    }

    /**
     * Overwrites any previous arguments; the keys are the ones read back by getUid and getColumns.
     */
    public void putArguments(String uid,int columns){
        Bundle bundle=new Bundle();
        bundle.putString("FRAGMENT_GROUP_UID",uid);
        bundle.putInt("FRAGMENT_GROUP_COLUMNS",columns);
        setArguments(bundle);
    }


    @Override
    public void addTopicDatas(List<UiTopicItemData> datas) {
        adapter.addAll(datas,true);
        finishRefreshing();
    }

    @Override
    public void doBusiness() {
        // The initial load passes false, unlike pull-to-refresh, which passes true.
        getPresenter().reloadTopics(false);
    }

    @Override
    public void getTopicDatasError(Throwable error) {
        // A failed load stops the refresh indicator and hands the adapter to onChange; the error
        // is not shown to the user.
        finishRefreshing();
        onChange(adapter);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        int count = getColumns();
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), count));
        // Checked so that repeated initView calls on the same RecyclerView add only one
        // decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            // One dp is converted to pixels and used for both gap values given to the decoration,
            // together with the column count.
            int space = DimenUtils.dipToPx(getContext(), 1f);
            recyclerView.addItemDecoration(new GridSpacingDecoration(count, space, 0, space));
        }
    }

    @Override
    protected String getEmptyHint() {
        return "Ta还没有订阅图集哟";
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        // Created with null data; resetTopicDatas supplies the first list.
        adapter=new TopicAdapter(getContext(), getImageLoader(), null);
        adapter.setItemClickListener((itemView, data, position) -> this.openTopic(itemView, data, position));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void resetTopicDatas(List<UiTopicItemData> items) {
        adapter.setData(items, true);
        finishRefreshing();
    }

    @Override
    public void uiDestroy() {
        // The base teardown runs before the presenter is released and set to null.
        super.uiDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }
}
