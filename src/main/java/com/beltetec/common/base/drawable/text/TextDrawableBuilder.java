/*
 * Builds a Drawable that fills an oval or rounded rectangle with one colour and draws centred text
 * over it. The setters store size, text colour and upper-casing on the builder. Each build call
 * passes these into a new TextShapeDrawable, which sizes its text from the bounds it gets at draw
 * time.
 */
package com.beltetec.common.base.drawable.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * 文字图片：纯色的圆形或圆角矩形，中间画文字
 */
public class TextDrawableBuilder {

    /**
     * -1 is the Drawable convention for no intrinsic size, so unless set the drawable takes
     * whatever bounds its view gives it.
     */
    private int width = -1;
    private int height = -1;
    private int textColor = Color.WHITE;
    /**
     * Once turned on it stays on for every later build from this builder.
     */
    private boolean upperCase;

    public TextDrawableBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public TextDrawableBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public TextDrawableBuilder setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TextDrawableBuilder toUpperCase() {
        this.upperCase = true;
        return this;
    }

    /**
     * Returns the same builder, so a chain of setters can continue into a build call.
     */
    public TextDrawableBuilder endConfig() {
        return this;
    }

    public Drawable buildRound(String text, int color) {
        return build(text, color, new OvalShape());
    }

    public Drawable buildRoundRect(String text, int color, int radius) {
        // Eight values, an x and a y radius for each of the four corners, so every corner rounds
        // the same.
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        return build(text, color, new RoundRectShape(radii, null, null));
    }

    private Drawable build(String text, int color, Shape shape) {
        // With upper-casing on, text must not be null; the shape's own Paint carries the fill
        // colour.
        TextShapeDrawable drawable = new TextShapeDrawable(shape, upperCase ? text.toUpperCase() : text, textColor);
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(width);
        drawable.setIntrinsicHeight(height);
        return drawable;
    }

    private static class TextShapeDrawable extends ShapeDrawable {
        private final String text;
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextShapeDrawable(Shape shape, String text, int textColor) {
            super(shape);
            this.text = text;
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            Rect bounds = getBounds();
            // Text size is half of the shorter side, e.g. 100 by 60 bounds give 30; it is
            // recomputed on each draw so it follows size changes.
            textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
            // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down to centre the glyphs: ascent -28 and descent 7 put it 10.5 below centerY.
            float y = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, bounds.centerX(), y, textPaint);
        }
    }
}
