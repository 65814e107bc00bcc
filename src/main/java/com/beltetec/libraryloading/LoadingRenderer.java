/*
 * Abstract base for loading animations. init converts fixed dp sizes to pixels and builds an
 * endlessly repeating linear animator from 0 to 1. start registers this object as the animator's
 * listener, so each frame calls onUpdateFrame with the current fraction and then asks the owning
 * drawable to redraw through the callback. stop detaches the listeners and ends the animator at
 * once. Subclasses supply drawing, color, alpha and the start and stop hooks. init must run before
 * start, stop or isRunning, since the animator is null until then.
 */
package com.beltetec.libraryloading;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.view.animation.LinearInterpolator;

/**
 * 加载渲染基类
 */
public abstract class LoadingRenderer implements
        ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {
    private Drawable.Callback callback;

    private ValueAnimator animator;

    private long duration;

    private float width;
    private float height;
    private float strokeWidth;

    protected abstract void onDraw(Canvas canvas);

    protected abstract void applyColorFilter(ColorFilter colorFilter);

    protected abstract void setAlpha(int alpha);

    protected abstract void onInit(Context context);

    protected abstract void onUpdateFrame(ValueAnimator animation, @FloatRange(from = 0.0, to = 1.0) float value);

    protected abstract void onStart(ValueAnimator animation);

    protected abstract void onStop();

    /**
     * Multiplies by display density; 56 dp at density 3.0 gives 168 px.
     */
    protected static float dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    private void initAnimator() {
        // Each cycle runs from 0 to 1 over duration milliseconds and repeats forever, waiting 333
        // ms before the first frame.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        animator.setStartDelay(333);
        animator.setInterpolator(new LinearInterpolator());
    }

    // 通知所属的Drawable重绘
    private void invalidate() {
        // Without a callback, frames still update subclass state but nothing is redrawn.
        if (callback != null) {
            callback.invalidateDrawable(null);
        }
    }

    void draw(Canvas canvas) {
        onDraw(canvas);
    }

    protected final float getStrokeWidth() {
        return strokeWidth;
    }

    protected float getHeight() {
        return height;
    }

    protected float getWidth() {
        return width;
    }

    protected final float getHalfWidth() {
        return getWidth() * 0.5f;
    }

    protected final float getHalfHeight() {
        return getHeight() * 0.5f;
    }

    void init(Context context) {
        // Fixed values: an 18 dp stroke, a 56 by 56 dp box and a 1333 ms cycle.
        strokeWidth = dpToPx(context, 18);
        width = dpToPx(context, 56);
        height = dpToPx(context, 56);
        duration = 1333;
        initAnimator();
    }

    boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        onUpdateFrame(animation, (float) animation.getAnimatedValue());
        invalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    void setCallback(Drawable.Callback callback) {
        this.callback = callback;
    }

    void start() {
        // isStarted is already true during the start delay, so repeated calls add no duplicate
        // listeners.
        if (animator.isStarted()) {
            return;
        }
        animator.addUpdateListener(this);
        animator.addListener(this);
        // Restores the repeat count and duration that stop sets to zero.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(duration);
        onStart(animator);
        animator.start();
    }

    void stop() {
        // Listeners are removed before end, so the jump to the final value is not passed to
        // onUpdateFrame; zero repeats and zero duration make the end immediate.
        animator.removeAllUpdateListeners();
        animator.removeAllListeners();
        animator.setRepeatCount(0);
        animator.setDuration(0);
        onStop();
        animator.end();
    }
}
