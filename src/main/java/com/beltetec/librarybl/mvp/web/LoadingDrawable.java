/*
 * Draws three dots along the longer side of its bounds and highlights one at a time. A
 * ValueAnimator that repeats every second feeds a step into setStep, which stores it and requests
 * a redraw. draw then paints the dot whose number equals step in the active colour and the others
 * in the inactive one. start and stop attach and detach that feed.
 */
package com.beltetec.librarybl.mvp.web;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.animation.LinearInterpolator;

public class LoadingDrawable extends Drawable implements Animatable {

    @ColorInt
    private int activeColor;
    @ColorInt
    private int inactiveColor;
    private Paint paint;
    private int duration;
    /**
     * Holds the highlighted dot, 1 to 3; a value of 4 lights none.
     */
    private int step = 1;
    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public LoadingDrawable(int activeColor, int inactiveColor) {
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.paint = new Paint();
        this.duration = 1000;
        animator = new ValueAnimator();
        // Values are truncated, so the step holds 1, 2 and 3 for about a third of a second each,
        // and 4 appears only when the fraction reaches 1. Halfway through, 1 + 0.5 × 3 = 2.5 gives
        // 2.
        animator = ValueAnimator.ofInt(1, 4);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setStep((Integer) valueAnimator.getAnimatedValue());
            }
        };
    }

    private void setStep(int step) {
        this.step = step;
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float radius;
        int old;
        int height = bounds.height();
        int width = bounds.width();
        if (height > 0 && width > 0) {
            old = Math.min(width, height);
            // The diameter equals the shorter side, and the integer division rounds an odd side's
            // radius down. Bounds of 90 by 30 give a radius of 15 and three dots that exactly fill
            // the width.
            radius = old / 2;
            if (width > height) {
                old = bounds.centerY();
                updateDotColor(1);
                canvas.drawCircle(radius + bounds.left, old, radius, paint);
                updateDotColor(2);
                canvas.drawCircle(bounds.centerX(), old, radius, paint);
                updateDotColor(3);
                canvas.drawCircle(bounds.right - radius, old, radius, paint);
            } else {
                old = bounds.centerX();
                updateDotColor(1);
                canvas.drawCircle(old, bounds.top + radius, radius, paint);
                updateDotColor(2);
                canvas.drawCircle(old, bounds.centerY(), radius, paint);
                updateDotColor(3);
                canvas.drawCircle(old, bounds.bottom - radius, radius, paint);
            }
        }
    }

    /**
     * The single Paint is shared, so its colour is set again before each circle.
     */
    public void updateDotColor(int dot) {
        paint.setColor(step == dot ? activeColor : inactiveColor);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        animator.addUpdateListener(updateListener);
        if (!isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        // The listener is removed before end(), so the step keeps its last value and the last
        // frame stays as drawn.
        animator.removeUpdateListener(updateListener);
        if (isRunning()) {
            animator.end();
        }
    }

}
