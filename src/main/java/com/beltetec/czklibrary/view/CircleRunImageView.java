/*
 * Keeps the animation loaded from R.anim.czk_new_circle_run playing only while the image is
 * visible and attached. Attaching or setting VISIBLE starts it; any other visibility, or
 * detaching, clears it.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.beltetec.czklibrary.R;

/**
 * 旋转的图片
 */
public class CircleRunImageView extends AppCompatImageView {

    private Animation animation;


    public CircleRunImageView(Context context) {
        super(context);
        initAnimation(context);
    }

    public CircleRunImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    public CircleRunImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
        animation = AnimationUtils.loadAnimation(context, R.anim.czk_new_circle_run);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE) {
            startRunning();
        } else {
            clearAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each call with VISIBLE restarts the animation from its beginning, even when the view was
        // already visible.
        if (visibility == VISIBLE) {
            startRunning();
        } else {
            clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass detaches, so no animation is left on the view once it
        // leaves the window.
        clearAnimation();
        super.onDetachedFromWindow();
    }

    private void startRunning() {
        startAnimation(animation);
    }
}
