/*
 * Paints a two-colour indicator: a primary block over the top, a secondary bar barHeight tall
 * along the bottom, and primary circles centred on the line between them at each end and at one
 * third and two thirds of the width. The caller supplies the canvas size on each draw call.
 */
package com.beltetec.hd.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class PageIndicatorDrawer {
    private int primaryColor, secondaryColor, endRadius, dotRadius, barHeight;
    private Paint paint;

    public PageIndicatorDrawer(int primaryColor, int secondaryColor, int endRadius,
                               int dotRadius, int barHeight) {
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.endRadius = endRadius;
        this.dotRadius = dotRadius;
        this.barHeight = barHeight;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void draw(Canvas canvas, int canvasWidth, int canvasHeight) {
        if (canvasWidth > 0 && canvasHeight > 0) {
            int line2Y = canvasHeight - barHeight;
            int width = canvasWidth;
            paint.setColor(primaryColor);
            canvas.drawRect(new Rect(0, 0, width, line2Y), paint);
            // The bar and circles are drawn only when the top block is taller than the larger
            // radius. Example: height 40 and barHeight 4 put the line at 36.
            if (line2Y > Math.max(endRadius, dotRadius)) {
                paint.setColor(secondaryColor);
                canvas.drawRect(new Rect(0, line2Y, width, canvasHeight), paint);
                paint.setColor(primaryColor);
                canvas.drawCircle(endRadius, line2Y, endRadius, paint);

                canvas.drawCircle(0.33f * width, line2Y, dotRadius, paint);
                canvas.drawCircle(0.67f * width, line2Y, dotRadius, paint);

                canvas.drawCircle(width - endRadius, line2Y, endRadius, paint);
            }
        }
    }

}
