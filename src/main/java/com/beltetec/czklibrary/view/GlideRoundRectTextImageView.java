/*
 * Shows placeholder text through a TextDrawer when no image is set. The superclass draw() routes
 * onDraw into its offscreen layer, so the text gets rounded corners too.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * 使用glide的圆角矩形 带字 图片
 */

public class GlideRoundRectTextImageView extends GlideRoundRectImageView {


    private TextDrawer textDrawer;

    public GlideRoundRectTextImageView(Context context) {
        super(context);
    }

    public GlideRoundRectTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextDrawer getTextDrawer() {
        // Created lazily with the text "点击选择", so passing null to setTextDrawer makes the next
        // draw rebuild this default.
        if (textDrawer == null) {
            textDrawer = new TextDrawer(getContext());
            textDrawer.setText("点击选择");
        }
        return textDrawer;
    }

    public void setTextDrawer(TextDrawer textDrawer) {
        this.textDrawer = textDrawer;
        if (this.textDrawer != null) {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null && getTextDrawer() != null) {
            getTextDrawer().draw(this, canvas);
        }
    }
}
