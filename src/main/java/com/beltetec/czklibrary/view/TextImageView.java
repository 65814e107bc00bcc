/*
 * Image view that draws placeholder text with a TextDrawer whenever it has no drawable.
 * getTextDrawer creates a drawer with "点击选择" on first use, so onDraw always has one.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TextImageView extends android.support.v7.widget.AppCompatImageView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextDrawer textDrawer;

    public TextDrawer getTextDrawer() {
        if(textDrawer==null){
            textDrawer = new TextDrawer(getContext());
            textDrawer.setText("点击选择");
        }
        return textDrawer;
    }

    public void setTextDrawer(TextDrawer textDrawer) {
        this.textDrawer = textDrawer;
        if(textDrawer!=null){
            // Passing null causes no redraw; the next getTextDrawer call then recreates the
            // default drawer.
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(getDrawable()==null&&getTextDrawer()!=null){
            getTextDrawer().draw(this,canvas);
        }
    }
}
