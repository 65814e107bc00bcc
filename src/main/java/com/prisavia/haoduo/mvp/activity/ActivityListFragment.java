/*
 * Shows a vertical list of activity entries and opens the tapped one through ActivityNavigator.
 * initView builds the adapter and turns off load-more. doBusiness starts a plain load, and
 * onRefresh clears the list first; both go through the lazily created ActivityPresenter. Results
 * come back through onActivities, which replaces the adapter data, or onActivitiesError, which
 * shows the message; both end the refresh indicator.
 */
package com.prisavia.haoduo.mvp.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.prisavia.haoduo.R;
import com.beltetec.presenter.ActivityPresenter;
import com.beltetec.presenter.ActivityView;
import com.beltetec.haoduo.request.data.cbdata.CbActivityData;

import app.ui.adapter.ActivityAdapter;
import app.ui.base.RefreshListFragment;

import java.util.List;

public class ActivityListFragment extends RefreshListFragment implements ActivityView {
    ActivityPresenter presenter;
    ActivityAdapter adapter;

    private void onItemClick(View view, CbActivityData data, int position) {
        ActivityNavigator.openActivity(getContext(), data);
    }

    @Override
    public void onActivities(final List<CbActivityData> list) {
        adapter.setData(list, true);
        finishRefreshing();
    }

    /**
     * A pull-to-refresh empties the adapter and redraws before the request, so old entries vanish
     * while loading; the first load from doBusiness passes false and leaves the list as it is.
     */
    private void refreshList(boolean isRefresh) {
        if (isRefresh) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        getPresenter().loadActivities(isRefresh);
    }

    @Override
    public void doBusiness() {
        refreshList(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        container.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorActivityBackground));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActivityAdapter(getContext(), getImageLoader());
        adapter.setItemClickListener((itemView, data, position) -> onItemClick(itemView, data, position));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onActivitiesError(Throwable throwable) {
        showMessage(throwable.getMessage());
        finishRefreshing();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        refreshList(true);
    }

    /**
     * Created on first use with this fragment as its view, then reused for every later load.
     */
    public ActivityPresenter getPresenter() {
        if (presenter == null) {
            presenter = new ActivityPresenter(this);
        }
        return presenter;
    }

}
