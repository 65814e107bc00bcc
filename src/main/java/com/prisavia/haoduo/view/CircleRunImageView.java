/*
 * Image view that plays the new_circle_run animation only while visible. The animation is loaded
 * once at construction, started on attach or when the view is made visible, and cleared when it is
 * hidden or detached.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.prisavia.everyimage.R;

public class CircleRunImageView extends ImageView {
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
        animation = AnimationUtils.loadAnimation(context, R.anim.new_circle_run);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //如果可见，则开始动画（为避免不必要的浪费）
        if (getVisibility() == VISIBLE) {
            startRunning();
        } else {
            clearAnimation();
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each call with VISIBLE restarts the animation from its beginning, even if it is already
        // running.
        if (visibility == VISIBLE) {
            startRunning();
        } else {
            clearAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before the superclass detaches, so the animation stops together with the view.
        clearAnimation();
        super.onDetachedFromWindow();
    }

    private void startRunning() {
        startAnimation(animation);
    }

}
