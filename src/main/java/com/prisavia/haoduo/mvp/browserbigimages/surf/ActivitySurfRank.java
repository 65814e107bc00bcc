/*
 * Shows the daily surf ranking through a presenter that is created on first use. doBusiness calls
 * resetData(false) and pull-to-refresh calls resetData(true). Load-more calls loadData, and the
 * presenter answers through resetDatas, addDatas or loadingError. The first two update the adapter
 * and stop the indicator; loadingError only stops it. Tapping a row opens that owner's user
 * centre.
 */
package com.prisavia.haoduo.mvp.browserbigimages.surf;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.ui.activity.base.BaseLoadingActivity;
import com.beltetec.presenter.CountStatsPresenter;
import com.beltetec.app.base.PagedListView;
import com.beltetec.haoduo.request.data.uidata.CountStats;

import app.ui.adapter.RankAdapter;
import app.navigation.AppNavigator;

import java.util.List;

/**
 * Daily surf ranking list, paged through a CountStatsPresenter. Refresh and load-more both end the
 * refresh or loading indicator.
 */
public class ActivitySurfRank extends BaseLoadingActivity implements PagedListView<CountStats> {
    private CountStatsPresenter rankPresenter;
    private RankAdapter rankAdapter;

    /**
     * A null row is ignored.
     */
    private void onRankItemClick(View view, CountStats countStats) {
        if(countStats != null) {
            AppNavigator.openOtherUserCenter(activity, countStats.getOwner().getUserId());
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void addDatas(List<CountStats> list) {
        rankAdapter.addAll(list, true);
        refreshData();
    }

    private void refreshData() {
        stopRefreshOrLoading();
    }
    @Override
    public void doBusiness() {
        // First load; refresh passes true to the same call instead.
        getRankPresenter().resetData(false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_commen_list;
    }

    /**
     * Created on first use; uiDestroy clears it, so a later call builds a fresh one.
     */
    public CountStatsPresenter getRankPresenter() {
        if(rankPresenter == null) {
            rankPresenter = new CountStatsPresenter(this);
        }
        return rankPresenter;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The title view also works as the back button, as set in initViewListener.
        TextView headView = findViewById(R.id.user_login_name_text_view);
        headView.setText("冲浪排行日榜");
        rankAdapter = new RankAdapter(activity, getImageLoader());
        rankAdapter.setListener(this::onRankItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    public void initViewListener(View view) {
        super.initViewListener(view);
        findViewById(R.id.user_login_name_text_view).setOnClickListener(this::onBackClick);
    }

    @Override
    public void loadMore() {
        getRankPresenter().loadData();
    }

    @Override
    public void loadingError(int errorCode, String msg) {
        refreshData();
    }

    @Override
    public void refresh() {
        getRankPresenter().resetData(true);
    }

    @Override
    public void resetDatas(List<CountStats> list) {
        // Replaces the list contents, then ends the refresh indicator.
        rankAdapter.setData(list, true);
        refreshData();
    }

    @Override
    public void uiDestroy() {
        super.uiDestroy();
        if(rankPresenter != null) {
            rankPresenter.onDestroy();
            rankPresenter = null;
        }
    }
}
