/*
 * Adds no behaviour to com.beltetec.lib.recycleview.LoadRecycleView. Each constructor hands its
 * arguments straight to the matching parent constructor.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class LoadRecycleView extends com.beltetec.lib.recycleview.LoadRecycleView {
    public LoadRecycleView(Context context) {
        super(context);
    }

    public LoadRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
