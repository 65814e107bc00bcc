/*
 * Adds mirroring to PhotoView at draw time. scaleX and scaleY hold signed factors starting at 1.
 * onDraw scales the canvas by them around the view centre, draws the base content and restores the
 * canvas, while the isScale*Positive overrides report their signs. flipHorizontal negates scaleX
 * and redraws; nothing here changes scaleY.
 */
package com.beltetec.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.beltetec.edit.view.photo.PhotoView;

public class BaseImageView extends PhotoView {

    protected float scaleX = 1;
    protected float scaleY = 1;

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context,
        @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseImageView(Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isScaleXPositive() {
        return scaleX>0;
    }
    @Override
    public boolean isScaleYPositive() {
        return scaleY>0;
    }

    public void flipHorizontal(){
        scaleX = - scaleX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Restoring to the count taken before save undoes the scale even if the base drawing
        // leaves saves unbalanced.
        int c = canvas.getSaveCount();
        canvas.save();
        canvas.scale(scaleX, scaleY, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(c);
    }
}
