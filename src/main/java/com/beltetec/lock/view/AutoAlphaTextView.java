/*
 * Makes a text view fade out and back in, over and over, while it is attached to a window. Handler
 * messages with code 1 drive the loop. Each tick sets the alpha from a degree counter through a
 * cosine curve, adds five degrees, and reposts itself after the interval. The start and stop
 * methods gate the loop through the running flag, and attaching or detaching the view calls them.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beltetec.base.utils.base.DimenUtils;

public class AutoAlphaTextView extends TextView {

    /**
     * Angle in degrees that updateAlpha feeds to the cosine. It only grows and is kept across stop
     * and start, so a restart carries on the fade from where it paused.
     */
    private int autoAlpha = 0;
    /**
     * Milliseconds between ticks. At 5 degrees a tick, one full 360-degree cycle takes 72 ticks,
     * about 3.6 seconds.
     */
    private int interval = 50;
    private Handler handler = new Handler() {//handler处理类
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {//处理自己定义的消息
                removeMessages(1);//需要在这里将已经处理的消息移除队列
                if (!running) {//如果已停止，那么什么也不做
                    return;
                }
                //更新透明度
                updateAlpha();
                addAlpha(5);
                sendEmptyMessageDelayed(1, interval);//添加一个消息至消息队列
            }
        }
    };
    private boolean running = false;

    public AutoAlphaTextView(Context context) {
        this(context, null);
    }

    public AutoAlphaTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDimens(context);
    }

    private void initDimens(Context context) {
        DimenUtils.dpToPx(context, 100.0F);
    }

    public void addAlpha(int delta) {
        setAutoAlpha(autoAlpha + delta);
    }

    public void updateAlpha() {
        // Maps the angle onto 0..1. 0 degrees gives (1+1)/2 = 1, fully opaque. 90 gives 0.5, 180
        // gives 0, invisible, and 360 is opaque again.
        setAlpha((float) ((Math.cos(((double) getAutoAlpha()) * Math.PI / 180.0d) + 1.0d) / 2.0d));
    }

    public void start() {
        // Ignores the call while already running, so a second start queues no extra tick.
        if (running) {
            return;
        }
        running = true;
        handler.sendEmptyMessage(1);
    }

    public void stop() {
        running = false;
        // Drops the pending tick, so the loop ends at once instead of on the next running check.
        handler.removeMessages(1);
    }

    public int getAutoAlpha() {
        return autoAlpha;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        // Also clears any other messages or callbacks still queued on this handler before the view
        // leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setAutoAlpha(int autoAlpha) {
        this.autoAlpha = autoAlpha;
    }
}
