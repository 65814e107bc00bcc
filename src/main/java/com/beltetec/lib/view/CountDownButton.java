/*
 * Shows a countdown on a button, driven by a main-looper Handler that handles message 1 once a
 * second. Each tick writes the current count, alone or substituted into template at placeholder,
 * then decrements it. When the count has reached zero, the button is disabled and
 * CountListener.onFinish is called. Pending ticks are cleared when the view leaves the window.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

public class CountDownButton extends AppCompatButton {
    public interface CountListener {
        void onFinish();
    }

    private CountListener countListener;
    private int countdown = 3;
    private String template = "";
    private String placeholder = "";

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Message 1 drives each tick; a new one is sent for the next tick, as the one being handled is
     * still in use, and removeMessages keeps only one tick queued.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                removeMessages(1);
                setText(getPromptText());
                // e.g. starting from 3, the texts are 3, 2, 1, 0; the button stays enabled while
                // counting and is disabled as 0 is shown.
                if (countdown <= 0) {
                    setEnabled(false);
                    if (countListener != null) {
                        countListener.onFinish();
                    }
                } else {
                    setEnabled(true);
                    countdown--;
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    private String getPromptText() {
        // Without both template and placeholder, the bare number is shown. Otherwise every
        // occurrence of placeholder is replaced, e.g. "Retry in {s}s" with "{s}" gives "Retry in
        // 3s".
        if (TextUtils.isEmpty(template) || TextUtils.isEmpty(placeholder)) {
            return String.valueOf(this.countdown);
        }

        return template.replace(placeholder, String.valueOf(this.countdown));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing all messages stops ticks after detach, and the count then ends without onFinish
        // being called.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;

    }

}
