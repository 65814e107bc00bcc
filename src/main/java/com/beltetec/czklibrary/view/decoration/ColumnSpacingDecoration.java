/*
 * Gives each grid cell side margins by column: the outer edges get left and right, inner seams
 * share columnSpacing, and every cell gets top above it.
 */
package com.beltetec.czklibrary.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格的列间距: 第一列左边留 left, 最后一列右边留 right, 列之间留 columnSpacing, 每格上方留 top
 */
public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int columnSpacing;
    private final int right;
    private final int top;

    public ColumnSpacingDecoration(int left, int columnSpacing, int right, int top) {
        this.left = left;
        this.columnSpacing = columnSpacing;
        this.right = right;
        this.top = top;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, keeps its offsets as they
        // are.
        if (position < 0) {
            return;
        }
        // Layout managers that are not grids count as one column, so every item gets both left and
        // right.
        int spanCount = 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        // The column comes from the position alone, with each item counted as one span.
        int column = position % spanCount;
        outRect.left = column == 0 ? left : columnSpacing / 2;
        // The split makes neighbors add up to columnSpacing: 15 gives 7 on one side and 8 on the
        // other.
        outRect.right = column == spanCount - 1 ? right : columnSpacing - columnSpacing / 2;
        outRect.top = top;
    }
}
