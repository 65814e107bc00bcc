/*
 * RecyclerView that tells a LoadingListener when scrolling comes to rest at the top or bottom of
 * its content. The scroll listener is added on attach and removed on detach, so no callbacks
 * arrive while the view is detached.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 主要功能：加载RecycleView，监听到达底部或顶部
 *
 * 在{@link #onAttachedToWindow()}开始监听、{@link #onDetachedFromWindow()}移除监听
 */

public class LoadRecycleView extends RecyclerView {


    private LoadingListener loadingListener;
    /**
     * A single instance per view, so the same listener that is added on attach is removed on
     * detach.
     */
    private OnScrollListener scrollListener = new OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Checked only when scrolling settles, so each drag or fling reports at most once.
            if (loadingListener == null || newState != SCROLL_STATE_IDLE) {
                //没有监听，或仍在滚动时不进行后续判断
                return;
            }

            // Top is checked first: content that does not scroll has offset 0, so it is reported
            // as top and never as bottom.
            if (isAtTop(recyclerView)) {
                loadingListener.onTop(recyclerView);
            } else if (isAtBottom(recyclerView)) {
                loadingListener.onBottom(recyclerView);
            }
        }
    };

    public LoadRecycleView(Context context) {
        super(context);
    }

    public LoadRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        addOnScrollListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeOnScrollListener(scrollListener);
    }

    /**
     * 是否在头部
     */
    private boolean isAtTop(RecyclerView recyclerView) {
        int scrollYExt = recyclerView.computeVerticalScrollExtent();
        int scrollYRange = recyclerView.computeVerticalScrollRange();

        int scrollYOffset = recyclerView.computeVerticalScrollOffset();
        int verFloating = scrollYRange - scrollYExt;

        return verFloating == 0 || scrollYOffset == 0;
    }


    /**
     * 是否在底部
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Example: range 1000 and extent 400 leave 600 of travel; offset 0 is the top, and
            // offset 600 is the bottom because 400 + 600 >= 1000.
            return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
        }

        return false;
    }

    /**
     * 加载监听
     */
    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 加载监听
     */
    public interface LoadingListener {
        /**
         * 到底部
         */
        void onBottom(RecyclerView recyclerView);

        /**
         * 到顶部
         */
        void onTop(RecyclerView recyclerView);
    }
}
