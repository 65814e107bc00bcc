/*
 * Gives every item the same four margins, so the gap between two items is twice the margin.
 */
package com.beltetec.czklibrary.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个条目四周留出固定的间距
 */
public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private final Rect space;

    public ItemSpaceDecoration(Rect space) {
        // The Rect is copied, so later changes to the caller's Rect do not affect the offsets.
        this.space = new Rect(space);
    }

    public ItemSpaceDecoration(int space) {
        this(new Rect(space, space, space, space));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space);
    }
}
