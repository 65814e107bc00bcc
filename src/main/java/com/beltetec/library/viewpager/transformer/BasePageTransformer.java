/*
 * Splits ViewPager's page transform callback by the page's position relative to the current page.
 * Positions in [-1, 0) go to onPageLeft, positions in [0, 1) go to onPageRight, and positions
 * below -1 or at 1 and above go to onOutOfRange. Subclasses supply the three effects.
 */
package com.beltetec.library.viewpager.transformer;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class BasePageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position >= 1) {
            onOutOfRange(page, position);
        } else if (position < 1) {// [-1,1)
            if (position >= -1 && position < 0) {//[-1,0)
                onPageLeft(page, position);
            } else if (position >= 0 && position < 1) {//[0,1)
                onPageRight(page, position);
            }
        }
    }

    public abstract void onPageLeft(@NonNull View page, float position);

    public abstract void onPageRight(@NonNull View page, float position);

    public abstract void onOutOfRange(@NonNull View page, float position);
}
