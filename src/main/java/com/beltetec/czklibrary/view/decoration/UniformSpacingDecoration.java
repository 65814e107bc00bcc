/*
 * Gives every item half the spacing on each side, so two neighbors together leave the full spacing
 * between them.
 */
package com.beltetec.czklibrary.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 条目之间的间距处处相同: 每边留一半
 */
public class UniformSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public UniformSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer halving: an odd spacing of 7 gives 3 on each side, leaving 6 between items.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
