/*
 * Gives every RecyclerView item the same insets, copied from one Rect; when the Rect is null, the
 * offsets passed in stay unchanged.
 */
package com.beltetec.hd.ui.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {


    private Rect spacing ;

    public SpacingDecoration(Rect spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (spacing != null) {
            outRect.set(spacing);
        }
    }

}
