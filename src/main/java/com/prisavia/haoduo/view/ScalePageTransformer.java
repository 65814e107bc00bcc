/*
 * Animates pager pages by their position. Pages at or left of the centre show unchanged, while a
 * page coming in from the right fades, shrinks and is held beneath the current one. Pages more
 * than one width away are hidden.
 */
package com.prisavia.haoduo.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 上面画廊，中心大小移动时缩放效果
 *
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    private float minScale = 0.7f;

    @Override
    public void transformPage(@NonNull View view, float position) {
        int pageWidth = view.getWidth();

       // position > 0 它只是真的大于零
       // position是包括-0的

        if (position < -1) { // [-Infinity,-1)
            view.setAlpha(0f);
        } else if (position <= 0) { // [-1,0]
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1) { // (0,1]
            view.setAlpha(1 - position);
            // Shifting left by position times the width cancels the pager's own offset, so the
            // incoming page stays in place behind the current one instead of sliding in.
            view.setTranslationX(pageWidth * -position);
            // Scale runs linearly from 1 at position 0 down to minScale at 1. At position 0.5 it
            // is 0.7 + 0.3 * 0.5 = 0.85, alpha is 0.5 and the page is shifted half a width left.
            float scale = minScale + (1 - minScale) *(1-Math.abs(position));
            view.setScaleX(scale);
            view.setScaleY(scale);
        } else { // (1,+Infinity]
            view.setAlpha( 0f);
        }
    }
}
