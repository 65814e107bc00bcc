/*
 * ViewPager that draws a ShadeHelper strip over its content, configured from the attributes passed
 * to the pager; the one-argument constructor passes null, so the attribute defaults apply.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ShadeViewPager extends ViewPager {
    private ShadeHelper shadeHelper;
    public ShadeViewPager(@NonNull Context context) {
        super(context);
        initShade(context, null);
    }

    public ShadeViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initShade(context, attrs);
    }


    private void initShade(@NonNull Context context, @Nullable AttributeSet attrs) {
        shadeHelper = new ShadeHelper(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawing after super.draw puts the shade above the pages and any other children.
        if (shadeHelper != null) {
            shadeHelper.draw(canvas,getWidth(),getHeight());
        }
    }
}
