/*
 * Turns a linear list's scrolling into a progress from 0 to 1 of how far one pivot item has moved
 * off the top. It is computed on every scroll and again when scrolling stops. Progress is 0 before
 * the pivot becomes the first visible item and 1 once it has passed. In between it is the hidden
 * fraction of the pivot's height, and repeated values are dropped so the listener hears each
 * change once.
 */
package com.prisavia.haoduo.view.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 回调列表滚动的进度，0~1
 */

public class ScrollProgressListener extends RecyclerView.OnScrollListener {
    private int pivotPosition;
    /**
     * Starts at -1, outside the reported range, so the first computed value always reaches the
     * listener.
     */
    private float lastProgress = -1;

    private ProgressListener listener;

    public ScrollProgressListener(int pivotPosition, ProgressListener listener) {
        this.pivotPosition = pivotPosition;
        this.listener = listener;
    }

    private void updateProgress(RecyclerView recyclerView) {
        if (listener == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // An empty list reports position -1, so with a pivot of 0 or more it reads as progress
            // 0.
            if (firstPosition < pivotPosition) {
                setProgress(0);
            } else if (firstPosition > pivotPosition) {
                setProgress(1);
            } else {
                View itemView = layoutManager.findViewByPosition(firstPosition);

                int height = itemView.getHeight();
                // A 200-pixel pivot whose top is at -50 is a quarter hidden, giving 0.25. Clamping
                // keeps the result between 0 and 1.
                float hide = -itemView.getTop() * 1.0f / height;
                setProgress(Math.min(1.0f, Math.max(0, hide)));
            }
        }
    }

    public void setProgress(float progress) {
        if (progress != lastProgress) {
            lastProgress = progress;
            listener.onProgress(progress);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateProgress(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateProgress(recyclerView);
    }

    public interface ProgressListener {
        void onProgress(float progress);
    }
}
