/*
 * Outlines text with a second TextView built from the same attributes, which is never added to a
 * parent. That view is drawn with a 20 px red stroke underneath this view's own text. Measure,
 * layout and layout-param calls are mirrored onto it, and onMeasure copies the text across
 * whenever it differs, so the outline follows text changes.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 描边文字：在自身文字下方绘制一层同样内容的描边TextView
 */
class StrokeTextView extends TextView {
    public StrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Built from the same attrs, so it picks up the same XML text attributes as this view.
        strokeView = new TextView(context, attrs);
        initStroke(context, attrs);
    }

    private TextView strokeView = null;


    private void initStroke(Context context, AttributeSet attrs) {
        TextPaint paint = strokeView.getPaint();

        paint.setStrokeWidth(20);//描边的宽度，单位是px
        paint.setStyle(Paint.Style.STROKE);//设置空心
        strokeView.setTextColor(Color.RED);//幕后的颜色
        // Gravity is copied once, at construction; later setGravity calls on this view are not
        // mirrored.
        strokeView.setGravity(getGravity());//设置一样方向
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is painted first so that the normal text fill covers the inner half of the
        // stroke.
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        strokeView.layout(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence sequence = strokeView.getText();
        // The text is synced here rather than in setText, so a change reaches the outline on the
        // next measure pass, followed by a redraw.
        if (sequence == null || !sequence.equals(getText())) {
            strokeView.setText(getText());
            postInvalidate();
        }
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        strokeView.setLayoutParams(params);
    }

    public StrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeView = new TextView(context, attrs, defStyleAttr);
        initStroke(context, attrs);
    }


}
