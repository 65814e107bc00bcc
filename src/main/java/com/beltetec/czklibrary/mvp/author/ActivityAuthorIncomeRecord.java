/*
 * Shows a paged list of income records for one IncomeTypeData, which is passed in the intent and
 * kept across recreation. A SmartRefreshLayout drives IncomePresenter: refresh() answers through
 * resetData or resetDataError, and loadMore(true) answers through addData or loadMoreDataError.
 * Every one of these callbacks ends in finishRefresh, which stops the running indicator and shows
 * the no-data view when the adapter is empty. doBusiness starts the first load by triggering an
 * automatic refresh.
 */
package com.beltetec.czklibrary.mvp.author;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.IncomeRecordAdapter;
import com.beltetec.czklibrary.data.author.UiAuthorIncomeData;
import com.beltetec.czklibrary.data.uidata.IncomeTypeData;
import com.beltetec.czklibrary.mvp.list.base.ListContract;
import com.beltetec.czklibrary.mvp.common.presenter.IncomePresenter;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.ErrorView;
import com.beltetec.library.ui.view.AbstractErrorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * @功能描述 : 用户收益明细 页面
 */
public class ActivityAuthorIncomeRecord extends BaseMainActivity implements ListContract.ListView<UiAuthorIncomeData> {

    private RecyclerView recyclerView;
    private IncomeRecordAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private IncomePresenter incomePresenter;
    private IncomeTypeData incomeType;

    private ErrorView errorView;

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // The income type is required. A restored bundle wins over the intent, and if neither
        // holds a type this returns false without calling super.
        if (savedInstanceState != null) {
            incomeType = (IncomeTypeData) savedInstanceState.
                    getSerializable("INTENT_USER_INCOME_RECORD_TYPE");
        } else {
            incomeType = (IncomeTypeData) getIntent().
                    getSerializableExtra("INTENT_USER_INCOME_RECORD_TYPE");
        }
        if (incomeType == null) {
            return false;
        }
        return super.initData(savedInstanceState);
    }

    @Override
    protected void saveState(Bundle outState) {
        super.saveState(outState);
        // Uses the same key initData reads, so a recreated screen keeps its type.
        outState.putSerializable("INTENT_USER_INCOME_RECORD_TYPE", incomeType);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_author_income_record;
    }

    @Override
    protected void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(incomeType.title);


        errorView = (ErrorView) findViewById(R.id.error_view);
        errorView.setOnItemClickListener(new AbstractErrorView.OnErrorItemClickListener() {
            @Override
            public void onItemClick(AbstractErrorView view, int position, View v) {
                // Hides the error view and triggers the refresh listener, retrying from the first
                // page.
                view.hideErrorView();
                refreshLayout.autoRefresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.lrv_income_record);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Starts with no data; the first refresh fills it through resetData.
        adapter = new IncomeRecordAdapter(mActivity, null);
        recyclerView.setAdapter(adapter);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        // Refresh reloads from the start and load more reads the next page.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getIncomePresenter().refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getIncomePresenter().loadMore(true);
            }
        });
    }

    /**
     * Runs after every load result, so a failed first load that leaves no items still ends on the
     * no-data view.
     */
    private void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            errorView.showErrorResource(R.string.czk_error_no_data, true);
        } else {
            errorView.hideErrorView();
        }
    }

    @Override
    protected void applyStatusColor(int primaryColor) {
        super.applyStatusColor(primaryColor);
        // Skips colouring until initViews has bound refreshLayout.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(primaryColor,
                    getResources().getColor(R.color.czk_white));
        }
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    protected void doBusiness() {
        refreshLayout.autoRefresh();
    }

    /**
     * Created lazily with the incomeType read in initData, so it relies on initData having found a
     * type.
     */
    public IncomePresenter getIncomePresenter() {
        if (incomePresenter == null) {
            incomePresenter = new IncomePresenter(this, incomeType);
        }
        return incomePresenter;
    }

    @Override
    protected void uiDestroy() {
        // Releases the presenter and drops the reference; a later getIncomePresenter call would
        // build a new one.
        if (incomePresenter != null) {
            incomePresenter.release();
            incomePresenter = null;
        }
    }

    @Override
    public void resetData(List<UiAuthorIncomeData> nData) {
        if (adapter != null) {
            // setData replaces the whole list, whereas addAll in addData appends a page.
            adapter.setData(nData, true);
        }
        finishRefresh();
    }

    @Override
    public void resetDataError(String msg) {
        showToast(msg);
        finishRefresh();
    }

    @Override
    public void loadMoreDataError(String msg) {
        showToast(msg);
        finishRefresh();
    }

    @Override
    public void addData(List<UiAuthorIncomeData> nData) {
        if (adapter != null) {
            adapter.addAll(nData, true);
        }
        finishRefresh();
    }

    /**
     * Either indicator may be running, depending on whether a refresh or a load-more started the
     * request. Each is checked, and only the running one is stopped.
     */
    private void finishRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        updateEmptyView();
    }
}
