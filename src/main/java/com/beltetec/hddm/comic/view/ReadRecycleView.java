/*
 * A LoadRecycleView that forwards each size change to one optional listener, after the parent
 * class has handled it, with the new and old width and height.
 */
package com.beltetec.hddm.comic.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.beltetec.lib.recycleview.LoadRecycleView;

/**
 * The list of the reading screen: a loading list that also tells when its size changes.
 */
public class ReadRecycleView extends LoadRecycleView {

    private OnSizeChangeListener sizeChangeListener;

    public ReadRecycleView(Context context) {
        super(context);
    }

    public ReadRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // super runs first so the list has applied its own resize before the listener sees the
        // sizes; on the first layout the old width and height are 0.
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangeListener != null) {
            sizeChangeListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public interface OnSizeChangeListener {
        void onSizeChanged(int w, int h, int oldW, int oldH);
    }
}
