/*
 * Adds page reporting to PagerSnapHelper: when a fling picks a target page, findTargetSnapPosition
 * passes it to onSnapStart, and when the attached RecyclerView stops scrolling, the scroll
 * listener reports the snapped view's position to onSnapStop.
 */
package com.prisavia.haoduo.view;

import android.support.annotation.Nullable;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按页吸附，并通知吸附开始（目标页）与停止（停下的页）
 */
public class PageSnapHelper extends PagerSnapHelper {

    public interface SnapListener {
        void onSnapStart(int targetPosition);

        void onSnapStop(int targetPosition);
    }

    private SnapListener snapListener;
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // Reports only on reaching idle, so one scroll gives one stop; findSnapView returns
            // null when there is no view to snap to.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapListener != null) {
                View view = findSnapView(rv.getLayoutManager());
                if (view != null) {
                    snapListener.onSnapStop(rv.getLayoutManager().getPosition(view));
                }
            }
        }
    };

    public void setSnapListener(SnapListener snapListener) {
        this.snapListener = snapListener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Removes the listener from the previous list first, so it is never registered twice or
        // left on a list the helper no longer drives.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (position != RecyclerView.NO_POSITION && snapListener != null) {
            snapListener.onSnapStart(position);
        }
        return position;
    }
}
