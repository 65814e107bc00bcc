package com.beltetec.lib.recycleview.listener;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

/**
 * Tells its callback to pause (image loading, say) while the list is flung, and to resume once
 * the list has stood still for the given delay.
 */
public class PauseOnScrollListener extends RecyclerView.OnScrollListener {

    public interface Callback {
        void onPause();

        void onResume();
    }

    private final long delay;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean paused;
    private final Runnable resume = new Runnable() {
        @Override
        public void run() {
            if (paused) {
                paused = false;
                callback.onResume();
            }
        }
    };

    public PauseOnScrollListener(long delay, Callback callback) {
        this.delay = delay;
        this.callback = callback;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        handler.removeCallbacks(resume);
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (!paused) {
                paused = true;
                callback.onPause();
            }
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.postDelayed(resume, delay);
        }
    }
}
