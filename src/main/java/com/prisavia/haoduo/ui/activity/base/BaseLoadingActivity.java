/*
 * Base for list screens: a pull-to-refresh layout around a recycler view, plus an empty-state
 * view. Pull and load-more gestures call the subclass's refresh and loadMore. The subclass then
 * calls stopRefreshOrLoading, which ends any running animation and rechecks the adapter. The
 * recycler view also reports data changes to onChange, which switches between the list and the
 * empty container.
 */
package com.prisavia.haoduo.ui.activity.base;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prisavia.haoduo.R;
import com.prisavia.haoduo.view.BackImageView;
import com.prisavia.haoduo.view.HdRecycleView;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.recycleview.observer.AdapterDataWatcher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 列表界面
 */

public abstract class BaseLoadingActivity extends BaseHdMainActivity implements AdapterDataWatcher.DataObserver {
    protected BackImageView backImage;
    protected ViewGroup emptyContainer;
    protected TextView emptyView;
    protected HdRecycleView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    protected FrameLayout contentContainer;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_base_loading_view;
    }

    /**
     * Overrides must call this, because initViewListener, onChange and stopRefreshOrLoading use
     * the views found here without null checks.
     */
    @CallSuper
    @Override
    public void initView(View v) {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        recyclerView = (HdRecycleView) findViewById(R.id.recycle_view);
        emptyContainer = (ViewGroup) findViewById(R.id.emptyContainer);
        emptyView = (TextView) findViewById(R.id.emptyView);
        backImage = (BackImageView) findViewById(R.id.backImage);
        contentContainer = (FrameLayout) findViewById(R.id.container);

    }

    @CallSuper
    @Override
    public void initViewListener(View v) {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        // Registers this activity as the observer, so changes to the adapter's data reach
        // onChange.
        recyclerView.setDataObserver(this);
    }

    @Override
    public void onChange(RecyclerView.Adapter adapter) {
        // The refresh layout is made INVISIBLE rather than GONE, so it keeps its space in the
        // layout while the empty container is shown.
        if (adapter.getItemCount() == 0) {
            refreshLayout.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.VISIBLE);
            onEmpty();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    public void onEmpty() {
        // With no connection, the network message replaces the subclass's getEmptyText, so offline
        // takes precedence over "no data".
        if (NetworkMonitor.getInstance().isConnected()) {
            emptyView.setText(getEmptyText());
        } else {
            emptyView.setText(R.string.msg_network_unreachable);
        }
    }

    public void onRefreshHeaderChange(int loadingColor) {
        // The null check covers calls, such as a title colour change, that arrive before initView
        // has found the layout.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(loadingColor, getResources().getColor(R.color.gd_white));
        }
    }

    @Override
    protected void setTitleBarColor(int color) {
        super.setTitleBarColor(color);
        onRefreshHeaderChange(color);
    }

    public void stopRefreshOrLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // An adapter must already be set on the recycler view, because onChange reads its item
        // count.
        onChange(recyclerView.getAdapter());
    }

    public abstract void loadMore();
    public abstract void refresh();

    /**
     * Subclasses override this to change the message shown when the list is empty and the network
     * is connected.
     */
    protected String getEmptyText() {
        return getString(R.string.msg_no_data);
    }
}
