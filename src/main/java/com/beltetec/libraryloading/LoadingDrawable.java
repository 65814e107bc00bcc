/*
 * Drawable that hands drawing, intrinsic size, alpha, color filter and animation control to a
 * LoadingRenderer. The constructor routes the renderer's invalidate and schedule calls back
 * through this drawable's own invalidateSelf, scheduleSelf and unscheduleSelf, so each animation
 * frame reaches the host view. initRenderer must run before start, stop or isRunning, because the
 * renderer creates its animator only in init.
 */
package com.beltetec.libraryloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * Drawable 类
 *
 */
public class LoadingDrawable extends Drawable implements Animatable {

    /**
     * 动画的渲染
     */
    private final LoadingRenderer renderer;

    LoadingDrawable(LoadingRenderer renderer) {
        super();
        this.renderer = renderer;
        // The renderer passes null as the drawable, and these callbacks ignore that argument and
        // always act on this drawable.
        renderer.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        });
    }

    void initRenderer(Context context) {
        if (renderer != null) {
            // init sets the sizes and builds the animator before the subclass hook onInit runs, so
            // onInit can rely on width, height and stroke width.
            renderer.init(context);
            renderer.onInit(context);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Skips drawing until bounds are set, for example before the view has been laid out.
        if (!getBounds().isEmpty()) {
            renderer.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // The float pixel size is truncated; 56 dp at density 2.0 gives 112.
        return (int) renderer.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) renderer.getWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning() {

        return renderer.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.applyColorFilter(colorFilter);
    }

    @Override
    public void start() {
        renderer.start();
    }

    @Override
    public void stop() {
        renderer.stop();
    }
}
