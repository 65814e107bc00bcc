/*
 * A plain FrameLayout with no behaviour of its own; ParentScrollFrameLayout arranges and makes
 * clickable only children of this type, which is what makes a child one of its layers.
 */
package com.beltetec.hddm.comic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One layer (a cover and its caption) of a ParentScrollFrameLayout.
 */
public class ChildFrameLayout extends FrameLayout {

    public ChildFrameLayout(Context context) {
        super(context);
    }

    public ChildFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
