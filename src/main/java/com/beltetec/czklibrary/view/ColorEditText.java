/*
 * Tints the text cursor with the theme colour. Just before attaching, it colours the czk_et_cursor
 * GradientDrawable with ThemeManager's theme colour, then uses reflection to point TextView's
 * private mCursorDrawableRes field at that resource.
 */
package com.beltetec.czklibrary.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.util.ThemeManager;

import java.lang.reflect.Field;

public class ColorEditText extends EditText {
    public ColorEditText(Context context) {
        super(context);
    }

    public ColorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ColorEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        try{
            // Any failure here, such as a missing field or a drawable that is not a
            // GradientDrawable, is swallowed and the default cursor stays.
            Field f= TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            GradientDrawable gradientDrawable = (GradientDrawable)getResources().getDrawable(R.drawable.czk_et_cursor);
            if(gradientDrawable != null){
                 gradientDrawable.setColor(ThemeManager.getInstance().getThemeColor());
            }

            f.set(this,R.drawable.czk_et_cursor);
        }catch (Exception e){

        }
        // Runs after the field is set, whether or not the reflection succeeded.
        super.onAttachedToWindow();
    }
}
