/*
 * A LinearLayout with the same slide handling as the frame layout: a SlideDetector turns its
 * touches into down, slide and up callbacks, which are passed on to an optional outside listener.
 * Here only a rightward release past 30% of the width completes a slide. A completed slide posts
 * event 110 through RxBusHelper and plays a sound that is loaded on attach and unloaded on detach.
 * The sound id starts at -1, and the -1 checks skip playing and unloading while it holds that
 * value.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.beltetec.lock.R;
import com.beltetec.lock.audio.SoundPlayer;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.view.slide.SlideDetector;

public class SlideLinearLayout extends LinearLayout {

    /**
     * Holds the id from loadSound, and is -1 before the first attach.
     */
    private int soundId = -1;
    private SlideDetector gestureDetector;
    /**
     * May be null; every forwarding callback checks it first.
     */
    private SlideDetector.SlideListener slideListener;

    public SlideLinearLayout(@NonNull Context context) {
        super(context);
        initGestureDetector(context);
    }

    public SlideLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public SlideLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new SlideDetector();
        gestureDetector.setListener(new SlideDetector.SlideListener() {
            @Override
            public void onDown() {
                if (slideListener != null) {
                    slideListener.onDown();
                }
            }

            @Override
            public void onSlide(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY) {
                if (slideListener != null) {
                    slideListener.onSlide(offsetX, offsetPercentX, offsetY, offsetPercentY);
                }
            }

            @Override
            public void onUp(float offsetX, float offsetPercentX, float offsetY, float offsetPercentY) {
                // Only a positive offset counts here. On a 1000 px wide view a drag 350 px to the
                // right gives 0.35 and completes the slide, while a drag 350 px to the left gives
                // -0.35 and does not.
                if (offsetPercentX > 0.3) {
                    onSlideComplete();
                }
                if (slideListener != null) {

                    slideListener.onUp( offsetX, offsetPercentX, offsetY, offsetPercentY);
                }
            }
        });
    }


    private void onSlideComplete() {
        RxBusHelper.send(110, null);
        if (soundId != -1) {
            SoundPlayer.getInstance().playSoundIfEnabled(getContext(), soundId);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loads the sound on every attach; onDetachedFromWindow releases it.
        soundId = SoundPlayer.getInstance().loadSound(
                getContext(), R.raw.ad);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (soundId != -1) {
            SoundPlayer.getInstance().unloadSound(soundId);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always true here, since the detector always has a listener, so this view keeps receiving
        // the moves and the up of each gesture it starts.
        return gestureDetector.handleTouch(this, event);
    }

    public void setOnSlideListener(SlideDetector.SlideListener slideListener) {
        this.slideListener = slideListener;
    }
}
