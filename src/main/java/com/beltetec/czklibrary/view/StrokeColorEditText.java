/*
 * Edit text that swaps its background with focus. A focused field gets a drawable whose 1-pixel
 * stroke uses the current theme colour, and an unfocused one gets a fixed resource. The focused
 * drawable is rebuilt on each attach, so it picks up the theme colour at that moment.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.util.ThemeManager;

public class StrokeColorEditText extends ColorEditText implements View.OnFocusChangeListener {

    public StrokeColorEditText(Context context) {
        super(context);
    }

    public StrokeColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeColorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StrokeColorEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    GradientDrawable focusBackground;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        focusBackground =(GradientDrawable) getResources().getDrawable(R.drawable.czk_et_focus_bg);
        if(focusBackground!=null){
            focusBackground.setStroke(1, ThemeManager.getInstance().getThemeColor());
        }
        // Registers itself as the focus listener, which replaces any OnFocusChangeListener set
        // before attach.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            if(focusBackground!=null){
                v.setBackgroundDrawable(focusBackground);
            }
        }else{
            // Until the first focus change, the background is whatever the layout gave.
            v.setBackgroundResource(R.drawable.czk_et_unfocus_bg);
        }
    }
}
