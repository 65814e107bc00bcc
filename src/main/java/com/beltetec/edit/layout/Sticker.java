/*
 * Base for stickers, holding two rects: bounds for placement and textBounds for measured content
 * size. Subclasses fill textBounds in measureContent, place content in setBounds and paint it in
 * drawContent.
 */
package com.beltetec.edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Sticker {
    protected Rect bounds = new Rect();
    protected Rect textBounds = new Rect();
    /**
     * Returns a new rect each call, sized from the paint's current text size and typeface. It
     * serves as the reference box passed to measureContent.
     */
    public static Rect measureTextBounds(Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds("A",0,1,rect);
        return rect;
    }
    public int getBoundsHeight() {
        return bounds.height();
    }
    public Rect getBounds(){
        return bounds;
    }
    public int getBoundsWidth(){
        return bounds.width();
    }
    public int getTextBoundsHeight(){
        return textBounds.height();
    }
    public Rect getTextBounds(){
        return textBounds;
    }
    public int getTextBoundsWidth(){
        return textBounds.width();
    }
    public abstract void setBounds(int left, int top, int right, int bottom);
    public abstract void measureContent(Paint paint, Rect referenceBounds);
    public abstract void drawContent(
            Canvas canvas,
            Paint paint,
            float textOffset,
            Cursor2 outline,
            DrawParams shadow
    );
}
