/*
 * Splits a fixed horizontal gap between neighbouring grid items and gives every item the same top
 * and bottom offsets. The column comes from the adapter position modulo spanCount, which matches
 * the layout only when every item takes one span.
 */
package com.prisavia.haoduo.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * GridLayout RecyclerView 下, 设置 ViewHolder 之间的内容间隔
 *
 */

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount = 1;//列数
    private int spacing = 0;
    private int top = 0;
    private int bottom = 0;

    /**
     * 带顶部填充,和底部填充的内容间距Decoration
     *
     * @param spanCount 网格列数
     * @param spacing   列与列之间的间距
     * @param top       顶部的Padding
     * @param bottom    底部的Padding
     */
    public GridSpacingDecoration(int spanCount, int spacing, int top, int bottom) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.top = top;
        this.bottom = bottom;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With fewer than two columns there are no neighbours, so only vertical offsets apply. In
        // every branch rows end up top + bottom apart, e.g. 8 + 8 = 16.
        if (spanCount < 2) {
            outRect.top = top;
            outRect.bottom = bottom;
        } else {
            if (spanCount == 2) {
                int column = parent.getChildAdapterPosition(view) % spanCount;
                if (column == 0) {
                    // Each side of the gap takes half. Spacing 20 gives 10 on the right of the
                    // left item and 10 on the left of the right item, a gap of 20. Integer
                    // division drops one pixel from an odd spacing.
                    outRect.right = spacing / 2;
                } else if (column == 1) {
                    outRect.left = spacing / 2;
                }
                outRect.top = top;
                outRect.bottom = bottom;
            } else {
                int position = parent.getChildAdapterPosition(view);
                int column = position % spanCount; // item column
                // For three columns with spacing 30, spacingFix is 10. The outer columns take 20
                // on their inner side and the middle one takes 10 on each side, so both gaps are
                // 30 and each item loses 20 of width.
                int spacingFix = spacing / 3;
                if (column == 0) {
                    outRect.right = spacingFix * 2;
                } else if (column == spanCount - 1) {
                    outRect.left = spacingFix * 2;
                } else {
                    outRect.left = spacingFix;
                    outRect.right = spacingFix;
                }
                // always apply top and bottom to any item
                outRect.top = top;
                outRect.bottom = bottom;
            }
        }
    }
}
