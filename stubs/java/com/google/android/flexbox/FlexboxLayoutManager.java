/* Stand-in for flexbox-layout for the support library (com.google.android.flexbox; the registry serves it only on androidx): the members this app calls, written from its callers. */
package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lays items out in rows, left to right, starting a new row when an item does not fit
 * (FlexWrap.WRAP, the default); rows are aligned by the justify-content value. Scrolls
 * vertically.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int flexDirection;
    private int flexWrap = FlexWrap.WRAP;
    private int justifyContent = JustifyContent.FLEX_START;
    private int scrollY;
    private int contentHeight;

    public FlexboxLayoutManager(Context context) {
        this(context, FlexDirection.ROW);
    }

    public FlexboxLayoutManager(Context context, int flexDirection) {
        this.flexDirection = flexDirection;
    }

    /**
     * In this stub the direction is only stored and returned: layout always places rows left to
     * right, so COLUMN and the REVERSE values change nothing, unlike the library, which lays items
     * out along the chosen direction.
     */
    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public int getFlexDirection() {
        return flexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    /**
     * Ignored here, unlike the library, where align items sets how items sit across each line;
     * this stub always puts items at the top of their row.
     */
    public void setAlignItems(int alignItems) {
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int y = getPaddingTop();
        int i = 0;
        int count = getItemCount();
        while (i < count) {
            java.util.List<View> row = new java.util.ArrayList<>();
            int rowWidth = 0;
            int rowHeight = 0;
            while (i < count) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int w = getDecoratedMeasuredWidth(view) + margins(view, true);
                // WRAP_REVERSE wraps like WRAP here, with rows stacked top down, where the library
                // stacks them in reverse.
                if (!row.isEmpty() && flexWrap != FlexWrap.NOWRAP && left + rowWidth + w > right) {
                    removeAndRecycleView(view, recycler);
                    break;
                }
                row.add(view);
                rowWidth += w;
                rowHeight = Math.max(rowHeight, getDecoratedMeasuredHeight(view) + margins(view, false));
                i++;
            }
            int free = Math.max(0, right - left - rowWidth);
            int x = left;
            int gap = 0;
            if (justifyContent == JustifyContent.FLEX_END) {
                x += free;
            } else if (justifyContent == JustifyContent.CENTER) {
                x += free / 2;
            } else if (justifyContent == JustifyContent.SPACE_BETWEEN && row.size() > 1) {
                gap = free / (row.size() - 1);
            } else if (justifyContent == JustifyContent.SPACE_AROUND) {
                gap = free / row.size();
                x += gap / 2;
            }
            for (View view : row) {
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
                int l = x + lp.leftMargin;
                int t = y + lp.topMargin - scrollY;
                layoutDecorated(view, l, t, l + getDecoratedMeasuredWidth(view), t + getDecoratedMeasuredHeight(view));
                x += getDecoratedMeasuredWidth(view) + margins(view, true) + gap;
            }
            y += rowHeight;
        }
        contentHeight = y + getPaddingBottom();
        scrollY = Math.max(0, Math.min(scrollY, contentHeight - getHeight()));
    }

    private int margins(View view, boolean horizontal) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollY + dy));
        int delta = target - scrollY;
        scrollY = target;
        offsetChildrenVertical(-delta);
        return delta;
    }
}
