/*
 * Measures one touch gesture against the point where the finger went down, and reports each move
 * and the release as pixel offsets plus fractions of the view's width and height. With no listener
 * set, it ignores every event and returns false. The start point lives in fields between calls, so
 * a down must come before the moves and the up it is measured against.
 */
package com.beltetec.lock.view.slide;

import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动手势检测
 *
 */
public class SlideDetector {
    /**
     * Set on ACTION_DOWN and reset to 0 on ACTION_UP, so a move with no earlier down is measured
     * from 0.
     */
    private float startX = 0;
    private float startY = 0;

    public boolean handleTouch(View v, MotionEvent event) {
        if (listener == null) {
            return false;
        }

        // The raw action is compared as is, so any action other than these three, such as cancel,
        // triggers no callback but still returns true.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                listener.onDown();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetX = event.getX() - startX;
                float offsetY = event.getY() - startY;
                // This is float division, so 300 px on a 1000 px wide view gives 0.3, and a zero
                // width gives an infinite or NaN fraction rather than an exception.
                float offsetPercentX = offsetX / v.getWidth();
                float offsetPercentY = offsetY / v.getHeight();

                listener.onSlide(offsetX, offsetPercentX, offsetY, offsetPercentY);
                break;

            case MotionEvent.ACTION_UP:
                float offsetX2 = event.getX() - startX;
                float offsetY2 = event.getY() - startY;
                float offsetPercentX2 = offsetX2 / v.getWidth();
                float offsetPercentY2 = offsetY2 / v.getHeight();

                listener.onUp(offsetX2, offsetPercentX2, offsetY2, offsetPercentY2);
                startX = 0;
                startY = 0;
                break;
        }
        // Returning true claims the gesture, so the moves and the up that follow keep arriving.
        return true;
    }

    private SlideListener listener;

    public void setListener(SlideListener listener) {
        this.listener = listener;
    }

    public interface SlideListener {
        void onDown();

        void onSlide(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY);

        void onUp(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY);
    }
}
