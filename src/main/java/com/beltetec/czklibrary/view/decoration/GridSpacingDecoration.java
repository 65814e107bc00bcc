/*
 * Applies the same column-based offsets as ColumnSpacingDecoration, but with a fixed spanCount and
 * one edge value for both outer sides.
 */
package com.beltetec.czklibrary.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距: 左右两边留 edge, 列与列之间留 gap, 每个格子上方留 vertical
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int edge;
    private final int vertical;
    private final int gap;

    public GridSpacingDecoration(int spanCount, int edge, int vertical, int gap) {
        this.spanCount = spanCount;
        this.edge = edge;
        this.vertical = vertical;
        this.gap = gap;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // spanCount must be positive; a value of 0 makes the remainder throw ArithmeticException.
        int column = position % spanCount;
        outRect.left = column == 0 ? edge : gap / 2;
        // For 3 columns and gap 10, the margins are edge|5, 5|5 and 5|edge.
        outRect.right = column == spanCount - 1 ? edge : gap - gap / 2;
        outRect.top = vertical;
    }
}
