/*
 * Gives every RecyclerView item, the last one included, the same bottom offset.
 */
package com.prisavia.haoduo.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 底部留空的 ItemDecoration
 *
 */

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    private int bottom;

    public BottomSpacingDecoration(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes outRect, so left, top and right stay 0.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = bottom;
    }
}
