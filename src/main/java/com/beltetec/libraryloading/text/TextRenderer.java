/*
 * Draws the text as one line centred in the bounds, letter by letter, with one letter at full
 * alpha and the rest at half. The animator's value goes through onUpdateFrame into progress, which
 * picks the lit letter. setAlpha only stores the base alpha, and onDraw applies it to each letter.
 */
package com.beltetec.libraryloading.text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;

import com.beltetec.libraryloading.LoadingRenderer;

/**
 * The text in the middle of the box, its letters lighting up one after another.
 */
public class TextRenderer extends LoadingRenderer {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float progress;
    private int alpha = 255;

    public void setText(String text) {
        // Null becomes "" so onDraw can call isEmpty and length without a null check.
        this.text = text == null ? "" : text;
    }

    @Override
    protected void onInit(Context context) {
        paint.setTextSize(dpToPx(context, 16));
        paint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text.isEmpty()) {
            return;
        }
        // Starts half the measured text width left of centre.
        float x = getHalfWidth() - paint.measureText(text) / 2;
        // ascent is negative and descent positive; subtracting their average puts the middle of
        // the glyphs on the vertical centre.
        float y = getHalfHeight() - (paint.ascent() + paint.descent()) / 2;
        // Index of the lit letter: "LOAD" at progress 0.6 gives (int) 2.4 = 2, the third letter;
        // at progress 1 lit equals the length and no letter is lit.
        int lit = (int) (progress * text.length());
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            // Set for each letter because the one paint is shared by all of them.
            paint.setAlpha(i == lit ? alpha : alpha / 2);
            canvas.drawText(c, x, y, paint);
            // Moves right by this letter's own width so the letters sit side by side.
            x += paint.measureText(c);
        }
    }

    @Override
    protected void applyColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    protected void setAlpha(int alpha) {
        // Kept in a field, not on the paint, since onDraw rewrites the paint's alpha for every
        // letter.
        this.alpha = alpha;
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
        progress = 0;
    }
}
