/*
 * Detects a double tap by timing consecutive ACTION_DOWN events and calls the listener when two
 * arrive less than 300 ms apart.
 */
package com.prisavia.haoduo.mvp.main;

import android.view.MotionEvent;

/**
 * 描述：双击工具类
 */
public class DoubleTapDetector {
    private DoubleTapListener listener;
    private long lastClickTime=0;

    public DoubleTapDetector(DoubleTapListener listener) {
        this.listener = listener;
    }

    public boolean handleDoubleTap(MotionEvent ev){
        if(listener==null) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            // Example: downs at 1000 and 1250 ms give 250 < 300, so the listener fires.
            if (timeD < 300L) {

                listener.onDoubleTap();
                // Resetting to 0 makes a third quick tap start a new pair instead of firing again.
                lastClickTime = 0;
                return true;
            }

            lastClickTime = time;

        }
        return false;
    }


    public void setListener(DoubleTapListener listener) {
        this.listener = listener;
    }

    public interface DoubleTapListener {
        boolean onDoubleTap();
    }
}
