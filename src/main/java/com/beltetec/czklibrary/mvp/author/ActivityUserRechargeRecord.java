/*
 * Shows the user's recharge records as a paged list inside a pull-to-refresh layout. doBusiness
 * starts loading by auto-refreshing the layout, which relies on refreshLayout having been assigned
 * in initViews. A refresh calls the presenter's loadData(true) and a load more calls loadMoreData.
 * The list-contract callbacks either replace or append adapter data, or show a toast on error, and
 * every one of them ends in finishRefreshing. That method closes whichever indicator is open and
 * switches the no-data view on or off. The presenter is created lazily with this activity as its
 * view and is released in uiDestroy.
 */
package com.beltetec.czklibrary.mvp.author;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.RechargeRecordAdapter;
import com.beltetec.czklibrary.data.cbentity.CbRechargeData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.mvp.record.presenter.RechargePresenter;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.ErrorView;
import com.beltetec.library.ui.view.AbstractErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 充值明细
 */
public class ActivityUserRechargeRecord extends BaseMainActivity implements ListContract.ListView<CbRechargeData> {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rechargeList;
    private RechargeRecordAdapter adapter;
    private ErrorView errorView;
    private RechargePresenter incomePresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_author_income_record;
    }

    @Override
    protected void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.czk_title_recharge_record);
        errorView = (ErrorView) findViewById(R.id.error_view);
        errorView.setOnItemClickListener(new AbstractErrorView.OnErrorItemClickListener() {
            @Override
            public void onItemClick(AbstractErrorView errorView, int position, View v) {
                errorView.hideErrorView();
                // A retry goes through the refresh layout, as doBusiness does, so the refresh
                // listener's refresh callback issues the reload.
                refreshLayout.autoRefresh();
            }
        });

        rechargeList = (RecyclerView) findViewById(R.id.lrv_income_record);
        rechargeList.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data and is filled only through setData and addAll in the
        // callbacks. updateEmptyView depends on it being created here.
        adapter = new RechargeRecordAdapter(mActivity, null);
        rechargeList.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        // One listener: load more reads the next page and refresh reloads with loadData(true).
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getIncomePresenter().loadMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getIncomePresenter().loadData(true);
            }
        });

    }

    /**
     * Decides from what the adapter holds, not from the last response. If resetData brings an
     * empty list, the item count is 0 and the no-data message appears. A retry tap on it hides the
     * view and refreshes.
     */
    private void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            errorView.showErrorResource(R.string.czk_error_no_data, true);
        } else {
            errorView.hideErrorView();
        }
    }

    @Override
    protected void applyStatusColor(int statusColor) {
        super.applyStatusColor(statusColor);
        // refreshLayout is only assigned in initViews, so a status color applied before then skips
        // the refresh header.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(statusColor, getResources().getColor(R.color.czk_white));
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View view, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void doBusiness() {
        refreshLayout.autoRefresh();
    }

    /**
     * Created on first use. After uiDestroy sets the field to null, a later call builds a fresh
     * presenter.
     */
    public RechargePresenter getIncomePresenter() {
        if (incomePresenter == null) {
            incomePresenter = new RechargePresenter(this);
        }
        return incomePresenter;
    }

    @Override
    protected void uiDestroy() {
        if (incomePresenter != null) {
            incomePresenter.destroy();
            incomePresenter = null;
        }
    }

    /**
     * Both states are checked because one callback can end either a pull-to-refresh or a load
     * more, and only the open one is finished.
     */
    private void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        updateEmptyView();
    }

    @Override
    public void resetData(List<CbRechargeData> list) {
        if (adapter != null) {
            // setData replaces the whole list, for a first load or a refresh.
            adapter.setData(list, true);
        }
        finishRefreshing();
    }

    @Override
    public void resetDataError(String msg) {
        // On error the existing rows stay. The empty view is still recomputed, so a failed first
        // load shows the no-data message.
        showToast(msg);
        finishRefreshing();
    }

    @Override
    public void loadMoreDataError(String msg) {
        showToast(msg);
        finishRefreshing();
    }

    @Override
    public void addData(List<CbRechargeData> list) {
        if (adapter != null) {
            // addAll appends the next page after the current rows.
            adapter.addAll(list, true);
        }
        finishRefreshing();
    }



}
