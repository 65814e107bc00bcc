/*
 * Reports when a vertical list comes to rest at its top or bottom edge. setLoadingListener
 * attaches an internal scroll listener only while a LoadingListener is set. When scrolling goes
 * idle with at least one child, the scroll extent, offset and range decide which edge was reached,
 * and the top check wins when both hold.
 */
package com.beltetec.lib.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class LoadRecycleView extends RecyclerView {

    private LoadingListener loadingListener;


    public LoadRecycleView(Context context) {
        super(context);
    }

    public LoadRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (loadingListener == null) {
                return;
            }
            // Only the change to idle counts, so one fling gives at most one callback, and an
            // empty list reports nothing. When the content fits on screen isAtTop is true, so
            // onTop fires and onBottom never does.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getChildCount() > 0) {
                // 滚动停止
                if (isAtTop(recyclerView)) {
                    loadingListener.onTop(recyclerView);
                } else if (isAtBottom(recyclerView)) {
                    loadingListener.onBottom(recyclerView);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    };


    /**
     * At the bottom when visible extent plus offset reaches the total range; e.g. extent 800,
     * offset 1200 and range 2000 give 2000 >= 2000.
     */
    private boolean isAtBottom(RecyclerView rv) {
        //整体内容的高度 - 当前的偏移量 <= 容器本身的高度
        return rv.computeVerticalScrollExtent() + rv.computeVerticalScrollOffset() >=
                rv.computeVerticalScrollRange();
    }

    private boolean isAtTop(RecyclerView rv) {
        //内容无法滚动，或者当前偏移量为0，即已处于顶部
        int scrollOffset = rv.computeVerticalScrollOffset();
        // Largest possible offset; zero means the content cannot scroll at all.
        int scrollRange = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
        return scrollRange == 0 || scrollOffset == 0;
    }


    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
        // Removing first keeps the scroll listener registered at most once across repeated calls,
        // and a null listener leaves it removed.
        removeOnScrollListener(scrollListener);
        if (this.loadingListener != null) {
            addOnScrollListener(scrollListener);
        }
    }

    public interface LoadingListener {

        void onBottom(RecyclerView rv);

        void onTop(RecyclerView rv);
    }
}
