/*
 * Turns a short tap on the list into one view-level click. When a listener is set, onTouchEvent
 * records where the finger went down; if the release lands within 20 pixels on both axes, it calls
 * the listener and consumes the release. Without a listener every event goes straight to
 * RecyclerView. Detaching from the window drops the listener, so it must be set again after
 * reattachment.
 */
package com.beltetec.lib.recycleview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 增加点击功能
 *
 */
public class ClickRecycleView extends RecyclerView {

    /**
     * Stored here only, because the overridden setOnClickListener never hands it to View.
     */
    private View.OnClickListener clickListener;
    private float downX = 0;
    private float downY = 0;

    public ClickRecycleView(Context context) {
        super(context);
    }

    public ClickRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickRecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.clickListener = null;
        super.onDetachedFromWindow();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(clickListener == null){
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Larger of the horizontal and vertical drift since ACTION_DOWN; e.g. down at
                // (100, 200) and up at (112, 195) gives 12, below 20, so it counts as a click.
                float max = Math.max(Math.abs(downX - event.getX()), Math.abs(downY - event.getY()));
                if (max < 20) {
                    downX = 0;
                    downY = 0;
                    clickListener.onClick(this);
                    // Returning true skips RecyclerView's handling of this release; a drift of 20
                    // or more breaks out to super so scrolling finishes normally.
                    return true;
                }
                break;

            }
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        this.clickListener = l;
    }
}
