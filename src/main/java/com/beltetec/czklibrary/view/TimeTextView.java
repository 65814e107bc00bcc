/*
 * Button text that counts down a given number of seconds and stays disabled until done.
 * startCountdown resets the counters and posts message 60. Each tick shows the remaining seconds,
 * disables the view, decrements the count and reposts itself one second later. The tick that finds
 * zero restores the "发送验证码" text, resets the count, re-enables the view and calls onFinish. The
 * counting flag lets a countdown resume after re-attach, because detaching drops every queued
 * message.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

public class TimeTextView extends android.support.v7.widget.AppCompatTextView {
    private int totalSeconds=60;
    private int remainingSeconds=totalSeconds;
    private boolean counting=false;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void startCountdown(int seconds){
        if(seconds<0){
            return;
        }
        // Removes any queued tick, so restarting does not run two tick chains at once.
        handler.removeMessages(60);
        this.totalSeconds =seconds;
        this.remainingSeconds = totalSeconds;
        this.counting = true;

        // The first tick is immediate. Example: startCountdown(3) shows 3, 2 and 1 at one-second
        // steps, then the zero tick finishes. startCountdown(0) goes straight to the finish
        // branch.
        handler.sendEmptyMessage(60);
        if(listener!=null){
            listener.onStart(this);
        }
    }


    // message 60 ticks the countdown once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==60){
                if(remainingSeconds >0){
                    setText("重新发送("+ remainingSeconds +")");
                    setEnabled(false);
                    remainingSeconds--;
                    sendEmptyMessageDelayed(60,1000);
                }else{
                    if(remainingSeconds ==0){
                        setText("发送验证码");
                        remainingSeconds = totalSeconds;
                        counting = false;
                        setEnabled(true);
                        if(listener!=null){
                            listener.onFinish(TimeTextView.this);
                        }
                    }
                }
            }
        }
    };




    public interface TimeTextListener{
        void onStart(View view);
        void onFinish(View view);
    }

    private TimeTextListener listener;

    public void setListener(TimeTextListener listener) {
        this.listener = listener;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes from remainingSeconds rather than restarting, so time spent detached is not
        // counted.
        if(counting){
            handler.removeMessages(60);
            handler.sendEmptyMessage(60);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // counting stays true here, which is what lets onAttachedToWindow restart the ticks.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
