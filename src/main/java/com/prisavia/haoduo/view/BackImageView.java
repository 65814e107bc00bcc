/*
 * An ImageView that stays hidden until a bound RecyclerView's first visible item reaches
 * showPosition, and then shows. Clicking it jumps the list to item 0 and hides it again.
 * bindRecyclerView attaches one scroll listener that rechecks on every scroll, and first detaches
 * that listener from any list bound earlier.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 返回顶部按钮：列表滚过指定位置后显示，点击回到列表顶部
 */
public class BackImageView extends ImageView {

    private RecyclerView recyclerView;
    private int showPosition;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            updateVisibility();
        }
    };

    public BackImageView(Context context) {
        super(context);
        init();
    }

    public BackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BackImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Set after the super constructor, so the button starts hidden whatever visibility the
        // layout gives it.
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    // Hidden at once instead of waiting for a later scroll callback to recheck.
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * @param recyclerView 监听的列表
     * @param showPosition 第一个可见项的位置达到此值时显示
     */
    public void bindRecyclerView(RecyclerView recyclerView, int showPosition) {
        // Detaching from the old list stops it from driving visibility after a rebind. Passing
        // null just unbinds.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.showPosition = showPosition;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
        // Applies the rule right away. With a null list the position counts as 0, so the button
        // shows only if showPosition is 0 or less.
        updateVisibility();
    }

    private void updateVisibility() {
        // Example: with showPosition 10, first item 9 hides the button and 10 shows it. An empty
        // list gives -1 (NO_POSITION), which hides it for any showPosition of 0 or more.
        setVisibility(getFirstVisiblePosition() >= showPosition ? VISIBLE : GONE);
    }

    private int getFirstVisiblePosition() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            int[] first = ((StaggeredGridLayoutManager) manager).findFirstVisibleItemPositions(null);
            // A staggered grid uses only the first span's first visible position. An empty array
            // counts as 0.
            return first.length > 0 ? first[0] : 0;
        }
        // Any other layout manager, or none, counts as position 0.
        return 0;
    }
}
