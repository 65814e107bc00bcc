/*
 * Adds a helper-drawn icon to an ordinary TextView. DrawableIconHelper reads its settings from the
 * view's attributes, and onDraw calls it after the text with the view's full width and height. The
 * setters invalidate only when the helper reports a change, and setSelected updates the helper
 * first, then the view.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beltetec.lib.view.icon.DrawableIconHelper;

/**
 * 带图标的 TextView
 */
public class DrawableTextView extends TextView{
    private DrawableIconHelper iconHelper;

    public DrawableTextView(Context context) {
        super(context);
        initIconHelper(context,null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initIconHelper(context,attrs);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconHelper(context,attrs);
    }

    /**
     * Each constructor calls this after super, so onDraw always finds a helper.
     */
    protected void initIconHelper(Context context, AttributeSet attrs){
        iconHelper = new DrawableIconHelper(context,attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        iconHelper.draw(getWidth(),getHeight(),canvas);
    }


    public void setIconDrawable(Drawable iconDrawable) {
        if( iconHelper.setIcon(iconDrawable) ) {
            invalidate();
        }
    }

    /**
     * Resolves the resource through ContextCompat and delegates to the Drawable overload.
     */
    public void setIconDrawable(@DrawableRes int iconDrawableId) {
        setIconDrawable(ContextCompat.getDrawable(getContext(),iconDrawableId));
    }

    public void setIconEnable(boolean enable) {
        if(iconHelper.setEnabled(enable)){
            invalidate();
        }
    }

    public void setIconGravity(int gravity) {
        if( iconHelper.setGravity(gravity)) {
            invalidate();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        iconHelper.setSelected(selected);
        super.setSelected(selected);
    }
}
