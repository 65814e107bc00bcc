/*
 * Draws a round color swatch centred in the view as up to three stacked circles. When the view is
 * selected, a stroke-colored circle of full radius comes first. A white swatch also gets a border
 * circle, and the swatch itself is inset by strokeWidth. The setters store a value and invalidate
 * only when it changes. One lazily created anti-aliased Paint is recolored before each circle.
 */
package com.beltetec.edit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.beltetec.czklibrary.util.ui.DensityUtil;

public class ColorView extends View {

    private Paint paint;
    private int color = Color.WHITE;
    private int borderColor = Color.WHITE;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 6;
    private float borderWidth = 6;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView(Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    private void initAttributes(Context context, @Nullable AttributeSet attrs){
        // Overrides the field defaults: stroke width becomes 3 dp converted to pixels, while
        // border width stays a plain 1 pixel.
        strokeColor = Color.parseColor("#e2e2e2");
        borderColor = Color.parseColor("#dadada");
        strokeWidth = DensityUtil.dp2px(context,3);
        borderWidth = 1;

    }


    public Paint getPaint() {
        if(paint==null){
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int realWidth = getWidth();
        int realHeight = getHeight();

        if(realWidth<=0||realHeight<=0){
            return;
        }
        float centerX = realWidth/2f;
        float centerY = realHeight/2f;
        // Example: a 48 by 40 view gives centre 24,20 and radius 20. With a 9 px stroke width the
        // swatch radius is 11, leaving a 9 px selected ring around it.
        float pieRadius = Math.min(centerX,centerY);
        float colorRadius = Math.max(0,pieRadius-strokeWidth);

        if(isSelected()) {
            getPaint().setColor(strokeColor);
            canvas.drawCircle(centerX,centerY,pieRadius,getPaint());
        }

        // The border circle is one border width larger than the swatch, which is drawn over it, so
        // only a thin ring of it shows around a white swatch.
        if(color==Color.WHITE&&colorRadius+borderWidth>0) {
            getPaint().setColor(borderColor);
            canvas.drawCircle(centerX,centerY,colorRadius+borderWidth,getPaint());
        }
        if(colorRadius>0) {
            getPaint().setColor(color);
            canvas.drawCircle(centerX, centerY, colorRadius, getPaint());
        }
    }

    /**
     * 设置颜色
     * @param color
     */
    public void setColor(int color) {
        if(this.color!=color){
            this.color = color;
            invalidate();
        }
    }

    public void setStroke_color(int strokeColor) {
        if(this.strokeColor!=strokeColor) {
            this.strokeColor = strokeColor;
            invalidate();
        }
    }

    public void setStroke_width(float strokeWidth) {
        // Negative widths clamp to 0, which makes the swatch cover the whole selected circle so no
        // ring shows.
        float w = Math.max(0, strokeWidth);
        if(this.strokeWidth!=w) {
            this.strokeWidth = w;
            invalidate();
        }
    }
}
