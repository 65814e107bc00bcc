/*
 * Draws one gray 14sp line of text centered in a view's bounds; draw uses the view only for its
 * width and height.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 在控件中央画一行提示文字
 */
public class TextDrawer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public TextDrawer(Context context) {
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // A null text becomes empty, so draw never receives null.
        this.text = text == null ? "" : text;
    }

    public void draw(View view, Canvas canvas) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean centers the glyphs:
        // with ascent -13 and descent 3, the baseline sits 5 px below the middle.
        float baseline = view.getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(text, view.getWidth() / 2f, baseline, paint);
    }
}
