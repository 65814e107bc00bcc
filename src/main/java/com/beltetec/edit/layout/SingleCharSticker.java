/*
 * Measures and draws a single character as a sticker. measureContent fills the inherited text
 * bounds from the paint's glyph box and widens them to at least the reference rect. drawContent
 * reads the inherited bounds for position. It draws an optional outline pass, then the fill with
 * an optional shadow.
 */
package com.beltetec.edit.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class SingleCharSticker extends Sticker {
    /**
     * '\n' is the default, and measureContent measures "a" in its place so that a newline still
     * takes a visible glyph's size.
     */
    private char character = '\n';
    public SingleCharSticker(char character){
        this.character = character;
    }
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        getBounds().set(left, top, right, bottom);
    }

    @Override
    public void measureContent(Paint paint,Rect measureText) {
        if (this.character == '\n') {
            paint.getTextBounds("a", 0,1, this.getTextBounds());
        } else {
            paint.getTextBounds(String.valueOf(this.character), 0, 1,this.getTextBounds());
        }
        // Width and height never fall below the reference rect. For example, a glyph 18 px wide
        // against a reference 24 px wide gives a width of 24.
        getTextBounds().right = getTextBounds().left + Math.max(measureText.width(), this.getTextBoundsWidth());
        getTextBounds().bottom = getTextBounds().top + Math.max(measureText.height(), this.getTextBoundsHeight());
    }

    @Override
    public void drawContent(Canvas canvas, Paint paint, float textOffset, Cursor2 outline, DrawParams shadow) {
        Rect bounds = this.bounds;
        // Subtracting textOffset shifts the baseline. When it is the font's (ascent + descent) /
        // 2, the glyph's middle lands on the vertical centre of bounds.
        float baseline = (bounds.top + (bounds.height() / 2.0f)) - textOffset;
        String str = String.valueOf(this.character);
        // With 40 px text the stroke is 3.6 px, and startX moves left by 1.8 px to absorb half of
        // it.
        float strokeWidth = paint.getTextSize() * 0.09f;
        float startX = (this.bounds.left - (strokeWidth / 2.0f));

        if (outline != null) {
            // The shadow is cleared so that only the fill pass can carry one. Style, colour and
            // stroke width are restored so the fill uses the caller's paint settings.
            paint.clearShadowLayer();
            int currentColor = paint.getColor();
            Paint.Style currentStyle = paint.getStyle();
            float textStrokeWidth = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(outline.getColor());
            canvas.drawText(str, 0, 1, startX, baseline, paint);
            paint.setColor(currentColor);
            paint.setStyle(currentStyle);
            paint.setStrokeWidth(textStrokeWidth);
        }
        if (shadow != null) {
            // The offset scales with text size, so 40 px text gives 0.8 px. The shadow layer stays
            // set on the paint after this call.
            float shadowOffset = paint.getTextSize() * 0.02f;
            paint.setShadowLayer(shadow.getRadius(), shadowOffset, shadowOffset, shadow.getColor());
        }
        canvas.drawText(str, 0, 1, startX, baseline, paint);
    }
}
