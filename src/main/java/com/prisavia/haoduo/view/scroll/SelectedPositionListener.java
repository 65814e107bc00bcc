/*
 * Reports the first visible position of a list each time scrolling comes to rest, and skips a
 * repeat of the last reported position. The static helper returns 0 when there is no linear layout
 * manager or no visible item.
 */
package com.prisavia.haoduo.view.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 滚动位置的监听器
 */

public class SelectedPositionListener extends RecyclerView.OnScrollListener {

    private OnSelectListener listener;
    /**
     * Starts at -1, so the first idle state is always reported, even position 0. setLastPosition
     * lets a caller record a position it selected itself, so that position is not reported back.
     */
    private int lastPosition = -1;

    public SelectedPositionListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public static int getFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || !(layoutManager instanceof LinearLayoutManager)) {
            return 0;
        }
        int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (firstVisiblePosition < 0) {
            return 0;
        }
        return firstVisiblePosition;
    }

    public void setLastPosition(int position) {
        this.lastPosition = position;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener == null) {
            return;
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            int position = getFirstVisiblePosition(recyclerView);
            if (position != lastPosition) {
                setLastPosition(position);
                listener.onSelect(position);
            }

        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
