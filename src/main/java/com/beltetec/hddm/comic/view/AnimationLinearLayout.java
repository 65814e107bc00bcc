/*
 * A LinearLayout whose show() and hide() play optional animations and whose visibility changes are
 * reported to one listener. setAnimations loads both animations and hooks the end of the hide
 * animation to set the view GONE, so hide() only starts the animation and the listener hears
 * "hidden" once it finishes. show() makes the view VISIBLE at once and then plays the show
 * animation over it. Every visibility change, whether from these methods or from callers, passes
 * through the overridden setVisibility, which calls the listener only when the value really
 * changes.
 */
package com.beltetec.hddm.comic.view;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

/**
 * A bar that slides in and out with its animations and tells when it is shown or hidden.
 */
public class AnimationLinearLayout extends LinearLayout {

    private Animation hideAnimation;
    private Animation showAnimation;
    private OnStatusChangeListener statusChangeListener;

    public AnimationLinearLayout(Context context) {
        super(context);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Call this before show() and hide() for them to animate; without it hide() sets GONE at once
     * and show() only makes the view visible. Each call loads new Animation objects.
     */
    public void setAnimations(@AnimRes int hideAnimation, @AnimRes int showAnimation) {
        this.hideAnimation = AnimationUtils.loadAnimation(getContext(), hideAnimation);
        this.showAnimation = AnimationUtils.loadAnimation(getContext(), showAnimation);
        this.hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE only when the animation ends keeps the view on screen while it
                // slides out, and this call is what reports "hidden" to the listener.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void show() {
        // An early return happens only when the view is already visible and no hide animation is
        // attached and still running; a show() during a running hide starts the show animation in
        // its place.
        if (getVisibility() == View.VISIBLE && (hideAnimation == null
                || getAnimation() != hideAnimation || hideAnimation.hasEnded())) {
            return;
        }
        setVisibility(View.VISIBLE);
        if (showAnimation != null) {
            startAnimation(showAnimation);
        }
    }

    public void hide() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        // While the hide animation runs the view stays VISIBLE, so a second hide() in that time
        // starts the animation again.
        if (hideAnimation != null) {
            startAnimation(hideAnimation);
        } else {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The old value must be read before super changes it. For example, VISIBLE to INVISIBLE
        // reports false, and a later INVISIBLE to GONE reports false again, since only VISIBLE
        // counts as shown.
        boolean changed = getVisibility() != visibility;
        super.setVisibility(visibility);
        if (changed && statusChangeListener != null) {
            statusChangeListener.onStatusChange(visibility == View.VISIBLE);
        }
    }

    public interface OnStatusChangeListener {
        void onStatusChange(boolean visible);
    }
}
