/*
 * An ImageView that hands every touch event to a DoubleTapDetector before its own handling, so a
 * listener set with setOnDoubleClickListener can react to double taps.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.prisavia.haoduo.mvp.main.DoubleTapDetector;

/**
 * 可监听双击的图片
 */
public class GestureImageView extends ImageView {

    /**
     * Starts with no listener; setOnDoubleClickListener supplies one later.
     */
    private final DoubleTapDetector doubleTapDetector = new DoubleTapDetector(null);

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDoubleClickListener(DoubleTapDetector.DoubleTapListener listener) {
        doubleTapDetector.setListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = doubleTapDetector.handleDoubleTap(event);
        // Returning true for ACTION_DOWN keeps the view receiving the rest of the gesture, so the
        // detector also sees later events even when the ImageView itself would not consume them.
        return super.onTouchEvent(event) || handled || event.getAction() == MotionEvent.ACTION_DOWN;
    }
}
