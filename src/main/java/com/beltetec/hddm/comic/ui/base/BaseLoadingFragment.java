/*
 * Fragment counterpart of BaseLoadingActivity. It finds the refresh layout, the list and the
 * status text inside the fragment's content view. Pull and load-more gestures call the abstract
 * refresh and loadMore. As the list's data observer, it shows the status text in place of the list
 * whenever the adapter is empty. stopRefreshOrLoading ends the animations and re-checks emptiness.
 * Title bar colour changes from BaseComicFragment also recolour the refresh header.
 */
package com.beltetec.hddm.comic.ui.base;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;
import com.beltetec.lib.recycleview.DataChangeRecycleView;
import com.beltetec.lib.net.NetworkMonitor;
import com.beltetec.lib.recycleview.observer.AdapterDataWatcher.DataObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 描述：下拉刷新
 */

public abstract class BaseLoadingFragment extends BaseComicFragment implements DataObserver {

    protected SmartRefreshLayout refreshLayout;
    protected TextView statusText;
    protected DataChangeRecycleView recycleView;

    @Override
    protected void setTitleBarColor(int color) {
        // BaseComicFragment calls this on resume when the theme changes, so the header follows the
        // theme too.
        super.setTitleBarColor(color);
        setRefreshHeaderColor(color);
    }


    /**
     * Overrides must call super. Views are looked up in contentView rather than the activity,
     * because the fragment's layout belongs to its own view tree.
     */
    @CallSuper
    @Override
    public void initView(View contentView) {
        refreshLayout = contentView.findViewById(R.id.srl_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        recycleView = contentView.findViewById(R.id.crv_list);
        statusText = contentView.findViewById(R.id.tv_status);

        // 状态根布局
        FrameLayout gpContainer = (FrameLayout) contentView.findViewById(R.id.gp_container);
    }

    @CallSuper
    @Override
    public void initViewListener(View contentView) {
        // The gestures go to the subclass's refresh and loadMore; each should end with
        // stopRefreshOrLoading.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        // Registers this fragment so that adapter changes reach onChange.
        recycleView.setDataObserver(this);
    }

    @Override
    public void onChange(RecyclerView.Adapter adapter) {
        // With no adapter set yet there is nothing to judge, so the visibility is left as it is.
        if (adapter == null) {
            return;
        }
        // Empty: the refresh layout becomes INVISIBLE, keeping its size, and the status text
        // appears. Non-empty: the status text is GONE.
        if (adapter.getItemCount() == 0) {
            refreshLayout.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.VISIBLE);
            showEmptyStatus();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        }
    }

    /**
     * 数据为空的时候显示的文字 network_disconnected
     */
    public void showEmptyStatus() {
        // Chooses the message by connectivity, so an empty list while offline says the network is
        // disconnected.
        if (NetworkMonitor.getInstance().isConnected()) {
            statusText.setText(R.string.is_empty);
        } else {
            statusText.setText(R.string.network_disconnected);
        }

    }

    /**
     * 改变刷新头部颜色
     *
     * @param color 颜色
     */
    public void setRefreshHeaderColor(int color) {
        // The null check allows a call before initView, for example from the theme update on
        // resume, without failing.
        if (refreshLayout != null) {
            refreshLayout.setPrimaryColors(color, getResources().getColor(R.color.white));
        }
    }


    /**
     * 刷新数据
     */
    public abstract void refresh();

    /**
     * 加载更多
     */
    public abstract void loadMore();

    /**
     * 停止刷新或者loading
     */
    public void stopRefreshOrLoading() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        // Re-evaluates the empty state even when the request changed no data, such as after an
        // error.
        onChange(recycleView.getAdapter());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.c_layout_list_refresh_with_status;
    }
}
