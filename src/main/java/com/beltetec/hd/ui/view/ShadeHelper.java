/*
 * Reads a shade drawable, its height and a gravity from XML attributes and draws it as a
 * full-width strip at the top or bottom of a canvas for a host view, which calls draw with its own
 * size.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.beltetec.hd.base.R;

public class ShadeHelper {
    private Drawable shadeDrawable;
    private int shadeHeight;
    private int shadeGravity = 1;

    public ShadeHelper(Context context, AttributeSet attributeSet) {
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.shadeHelper);
        try {
            shadeDrawable = a.getDrawable(R.styleable.shadeHelper_s_src);
            // The height defaults to 10 px when the attribute is absent.
            shadeHeight = a.getDimensionPixelSize(R.styleable.shadeHelper_s_height, 10);
            shadeGravity = a.getInteger(R.styleable.shadeHelper_s_gravity, 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }


    public void draw(Canvas canvas,int width, int height) {
        if (shadeDrawable != null && shadeHeight > 0 && width > 0) {
            // Gravity 1 places the strip at the top and 2 at the bottom; for any other value the
            // drawable keeps whatever bounds it already had.
            if (shadeGravity == 1) {
                shadeDrawable.setBounds(0, 0, width, shadeHeight);
            } else if (shadeGravity == 2) {
                shadeDrawable.setBounds(0, height - shadeHeight,
                        width, height);
            }
            shadeDrawable.draw(canvas);
        }
    }
}
