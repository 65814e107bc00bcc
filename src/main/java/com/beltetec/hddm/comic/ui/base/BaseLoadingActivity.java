/*
 * Base activity for a pull-to-refresh list that shows a status text when the list is empty.
 * initView binds the refresh layout, the list and the status text from a shared layout.
 * initViewListener sends pull and load-more gestures to the abstract refresh and loadMore, and
 * registers this activity as the list's data observer. Adapter changes, and each
 * stopRefreshOrLoading call, go through onChange to switch between the list and the status text. A
 * theme colour change also recolours the refresh header.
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
 * 描述：下拉刷新的activity
 */

public abstract class BaseLoadingActivity extends BaseComicActivity implements DataObserver {

    protected SmartRefreshLayout refreshLayout;
    protected TextView statusText;
    protected DataChangeRecycleView recycleView;

    @Override
    public int getLayoutRes() {
        return R.layout.c_layout_list_refresh_with_status;
    }

    /**
     * Subclasses that override this must call super, because initViewListener and onChange use the
     * fields bound here.
     */
    @CallSuper
    @Override
    public void initView(View contentView) {
        refreshLayout = findViewById(R.id.srl_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);

        recycleView = findViewById(R.id.crv_list);
        statusText = findViewById(R.id.tv_status);

        // 状态根布局
        FrameLayout gpContainer = (FrameLayout) findViewById(R.id.gp_container);
    }

    @CallSuper
    @Override
    public void initViewListener(View contentView) {
        // Pulling down runs refresh(), and reaching the end runs loadMore(); subclasses must end
        // both through stopRefreshOrLoading.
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
        // Makes the list report adapter changes to onChange, so the empty state follows the data.
        recycleView.setDataObserver(this);
    }


    @Override
    public void onChange(RecyclerView.Adapter adapter) {
        // An empty adapter hides the refresh layout as INVISIBLE, which keeps its layout space,
        // and shows the status text. Otherwise the status text is GONE.
        if (adapter.getItemCount() == 0) {
            refreshLayout.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.VISIBLE);
            onEmpty();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.GONE);
        }
    }


    /**
     * 数据为空的时候显示的文字
     */
    public void onEmpty() {
        // The empty message depends on connectivity: "empty" when online, "network disconnected"
        // when offline.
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
    public void onRefreshHeaderChange(int color) {
        if (refreshLayout != null) {
            // The header uses the theme colour with white from resources as its second colour. The
            // null check lets this run before initView.
            refreshLayout.setPrimaryColors(color, getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void setTitleBarColor(int color) {
        super.setTitleBarColor(color);
        onRefreshHeaderChange(color);
    }


    @Override
    public abstract void doBusiness();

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
        // Re-checks the empty state after every request, including a failed one that left the data
        // unchanged, so the status text is correct even without an adapter change.
        onChange(recycleView.getAdapter());
    }

}
