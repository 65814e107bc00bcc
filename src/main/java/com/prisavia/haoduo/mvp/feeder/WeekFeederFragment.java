/*
 * Shows the weekly ranking as a refreshable, paged list fed by a lazily created
 * WeekFeederPresenter. doBusiness and pull-to-refresh call refreshWeekFeeders, and load-more calls
 * loadWeekFeeders. The presenter answers through showWeekFeeders, which appends to the adapter,
 * showMoreWeekFeeders, which replaces its data, or showError. Each of these stops the refresh
 * indicator. Tapping a ranking row opens that user's center.
 */
package com.prisavia.haoduo.mvp.feeder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.beltetec.presenter.WeekFeederPresenter;
import com.beltetec.presenter.WeekFeederView;
import com.beltetec.haoduo.request.data.cbdata.CbWeekFeederData;

import app.ui.adapter.WeekFeederAdapter;
import app.navigation.AppNavigator;
import app.ui.base.RefreshListFragment;

import java.util.List;

public class WeekFeederFragment extends RefreshListFragment implements WeekFeederView {

    private WeekFeederPresenter presenter;

    private WeekFeederAdapter adapter;

    /**
     * Null row data is ignored. Otherwise the entry's user id opens the other-user center.
     */
    private void onRankingClicked(View v, CbWeekFeederData.RankingBean data) {
        if (data != null) {
            AppNavigator.openOtherUserCenter(getActivity(), data.getOacg_user_id());
        }
    }

    private void updateState() {
        finishRefreshing();
    }

    @Override
    public void onLoadMore() {
        getPresenter().loadWeekFeeders();
    }

    @Override
    public void onRefresh() {
        getPresenter().refreshWeekFeeders(true);
    }

    public WeekFeederPresenter getPresenter() {
        if (presenter == null) {
            presenter = new WeekFeederPresenter(this);
        }
        return presenter;
    }

    @Override
    public void doBusiness() {
        // The initial load passes false, and pull-to-refresh passes true.
        getPresenter().refreshWeekFeeders(false);
    }

    @Override
    public void showWeekFeeders(List<CbWeekFeederData> data) {
        // Appends the list to the rows already shown.
        adapter.addAll(data,true);
        updateState();
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        adapter = new WeekFeederAdapter(getContext(), getImageLoader());
        adapter.setOnItemClickListener((v, data) -> onRankingClicked(v, data));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showMoreWeekFeeders(List<CbWeekFeederData> data) {
        // Replaces every row with the given list.
        adapter.setData(data,true);
        updateState();
    }

    @Override
    public void showError(Throwable e) {
        // An error only stops the indicators; no message is shown.
        updateState();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(presenter!=null){
            presenter.onDestroy();
            presenter = null;
        }
    }
}
