/*
 * Base for dialogs that show a pull-to-refresh list with an empty-state placeholder. initView
 * binds the refresh layout, recycler view and empty views by id and enables both refresh and
 * load-more. initViewListener must run after it, since it routes pull gestures to the abstract
 * refresh and loadMore and registers this class as the list's data observer. Each adapter change,
 * and each finishRefreshing call, goes through onChange, which swaps between the list and the
 * empty container.
 */
package app.base.dialog;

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
import com.beltetec.lib.recycleview.observer.AdapterDataWatcher.DataObserver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public abstract class BaseRefreshDialogFragment extends BaseDialogFragment implements DataObserver {
    protected SmartRefreshLayout refreshLayout;
    protected HdRecycleView recyclerView;
    protected ViewGroup emptyContainer;
    protected TextView emptyTextView;
    /**
     * Default empty message; subclasses override it to give a list-specific text.
     */
    protected String getEmptyText() {
        return getString(R.string.default_empty_tip);
    }

    /**
     * Picks the message by network state: the subclass's empty text when connected, otherwise the
     * tap-to-retry network error string.
     */
    public void showEmptyText(){
        if(NetworkMonitor.getInstance().isConnected()){
            emptyTextView.setText(getEmptyText());
        }else{
            emptyTextView.setText(R.string.default_net_error_tip_click_retry);
        }
    }

    /**
     * Stops whichever indicator is running, then re-checks the adapter so the empty state matches
     * the loaded data; call it when a refresh or load-more request ends.
     */
    public void finishRefreshing() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }

        onChange(recyclerView.getAdapter());
    }

    @CallSuper
    @Override
    public void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.main_smart_refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        recyclerView = (HdRecycleView) view.findViewById(R.id.main_recycler_view);
        emptyTextView = (TextView) view.findViewById(R.id.tv_empty);
        emptyContainer = (ViewGroup) view.findViewById(R.id.container_empty);

        BackImageView backImageView = (BackImageView) view.findViewById(R.id.iv_back);
        FrameLayout topBarContentLayout = view.findViewById(R.id.top_bar_content_layout);
    }

    @CallSuper
    @Override
    public void initViewListener(View view) {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        recyclerView.setDataObserver(this);
    }

    @Override
    public void onChange(RecyclerView.Adapter adapter) {
        // With no items the list is set INVISIBLE rather than GONE, so it keeps its layout space
        // while the placeholder shows; any item count above zero restores the list and removes the
        // placeholder.
        if (adapter.getItemCount() == 0) {
            refreshLayout.setVisibility(View.INVISIBLE);
            emptyContainer.setVisibility(View.VISIBLE);
            showEmptyText();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 加载更多
     */
    public abstract void loadMore();

    /**
     * 刷新
     */
    public abstract void refresh();

}
