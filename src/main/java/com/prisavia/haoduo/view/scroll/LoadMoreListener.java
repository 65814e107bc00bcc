/*
 * Calls onLoadMore once when a linear list scrolls to within threshold items of its end. It
 * re-arms only after a later scroll leaves at least threshold items below, such as after new items
 * are appended. Lists shorter than minItemCount never trigger it, and the check runs only when the
 * last visible position changes.
 */
package com.prisavia.haoduo.view.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滚动时，自动发生加载更多
 *
 */

public class LoadMoreListener extends RecyclerView.OnScrollListener {

    private int lastVisiblePosition = -1;
    private OnLoadMoreListener listener;
    private int threshold = 1;
    /**
     * Set when onLoadMore fires and cleared only by a scroll that leaves enough items below.
     * Nothing else resets it.
     */
    private boolean loading = false;
    private int minItemCount = 10;

    public LoadMoreListener(int threshold, OnLoadMoreListener listener) {
        this.threshold = threshold;
        this.listener = listener;
    }

    /**
     * Returns 0 when no adapter is attached.
     */
    public int getItemCount(RecyclerView rv) {
        int ret = 0;
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null) {
            ret = adapter.getItemCount();
        }
        return ret;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener == null) {
            return;
        }

        if (recyclerView.getAdapter().getItemCount() < minItemCount) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (lastVisiblePosition != this.lastVisiblePosition) {
                this.lastVisiblePosition = lastVisiblePosition;
                // With 20 items and the last visible item at 17, two items remain, which is under
                // a threshold of 3 and triggers a load.
                int remainItemCount = getItemCount(recyclerView) - 1 - lastVisiblePosition;

                if (remainItemCount < this.threshold) {
                    if (!loading) {
                        loading = true;
                        listener.onLoadMore();
                    }
                } else {
                    loading = false;
                }
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
