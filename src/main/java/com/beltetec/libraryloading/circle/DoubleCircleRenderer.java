/*
 * Draws two filled circles with a shared centre in the middle of the bounds. Their radii trade
 * places as the animation runs: one grows while the other shrinks, and the growing one is drawn at
 * half the paint's alpha. onUpdateFrame stores the animator's value in progress, the next onDraw
 * reads it, and onStop puts it back to 0.
 */
package com.beltetec.libraryloading.circle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import com.beltetec.libraryloading.LoadingRenderer;

/**
 * Two circles that take turns growing and shrinking in the middle of the box.
 */
public class DoubleCircleRenderer extends LoadingRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    @Override
    protected void onInit(Context context) {
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Largest radius is 60% of the shorter half side; a 200x100 box has half sides 100 and 50,
        // so max is 30.
        float max = Math.min(getHalfWidth(), getHalfHeight()) * 0.6f;
        // The absolute sine makes scale 0 at progress 0, 1 at progress 0.5 and back near 0 at
        // progress 1, so the circles swap sizes twice per unit of progress.
        float scale = (float) Math.abs(Math.sin(progress * Math.PI));
        // The alpha is saved and restored so the half-alpha first circle leaves the value from
        // setAlpha in place for the second circle and for later frames.
        int alpha = paint.getAlpha();
        paint.setAlpha(alpha / 2);
        canvas.drawCircle(getHalfWidth(), getHalfHeight(), max * scale, paint);
        paint.setAlpha(alpha);
        // Radius max * (1 - scale), so the two radii always add up to max.
        canvas.drawCircle(getHalfWidth(), getHalfHeight(), max * (1 - scale), paint);
    }

    @Override
    protected void applyColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    protected void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    protected void onUpdateFrame(ValueAnimator animation, float value) {
        progress = value;
    }

    @Override
    protected void onStart(ValueAnimator animation) {
    }

    @Override
    protected void onStop() {
        // With progress 0 the next draw gives the first circle radius 0 and the second the full
        // max.
        progress = 0;
    }
}
