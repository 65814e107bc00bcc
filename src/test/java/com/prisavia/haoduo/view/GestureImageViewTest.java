package com.prisavia.haoduo.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A picture page opens on a double tap: two quick taps fire once, a third quick tap starts a new pair. */
@RunWith(RobolectricTestRunner.class)
public class GestureImageViewTest {
    @Test
    public void twoQuickTapsAreOneDoubleTap() {
        GestureImageView view = new GestureImageView(RuntimeEnvironment.getApplication());
        int[] taps = {0};
        view.setOnDoubleClickListener(() -> ++taps[0] > 0);
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        }
        assertEquals(1, taps[0]);
    }
}
