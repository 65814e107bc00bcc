/*
 * A FrameLayout that turns its own touch events into slide callbacks through a SlideDetector and
 * passes every down, slide and up callback on to an optional outside listener. A release after a
 * horizontal drag of more than 30% of the view's width, in either direction, counts as a completed
 * slide. A completed slide posts event 110 through RxBusHelper and plays a sound that is loaded
 * when the view is attached and unloaded when it is detached. The sound id starts at -1, and the
 * -1 checks skip playing and unloading while it still holds that value.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.beltetec.lock.R;
import com.beltetec.lock.audio.SoundPlayer;
import com.beltetec.lock.util.RxBusHelper;
import com.beltetec.lock.view.slide.SlideDetector;

public class SlideFrameLayout extends FrameLayout {

    /**
     * Holds the id returned by loadSound, and is -1 until the view is first attached.
     */
    private int soundId = -1;
    /**
     * Every constructor creates it, so onTouchEvent can call it without a null check.
     */
    private SlideDetector gestureDetector;
    /**
     * May be null, and each callback checks it first, so slide completion still runs when no
     * listener is set.
     */
    private SlideDetector.SlideListener slideListener;

    public SlideFrameLayout(@NonNull Context context) {
        super(context);
        initGestureDetector(context);
    }

    public SlideFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public SlideFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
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
                // Math.abs makes a drag in either direction count. For example, on a 1000 px wide
                // view a release 350 px to the left gives -0.35, whose absolute value 0.35 is
                // above 0.3, so the slide completes; a release at exactly 30% does not.
                if (Math.abs(offsetPercentX) > 0.3) {
                    // Runs before the outside listener's onUp, so the bus event and sound come
                    // before that listener reacts.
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
        // Loads the sound on each attach, and onDetachedFromWindow pairs it with an unload.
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
        // Passes on the detector's result, which is true for every event because
        // initGestureDetector always sets a listener; claiming the down event is what lets the
        // later moves and the up reach this view.
        return gestureDetector.handleTouch(this, event);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding but not the completion
     * handling.
     */
    public void setOnSlideListener(SlideDetector.SlideListener slideListener) {
        this.slideListener = slideListener;
    }
}
