/*
 * A CoordinatorLayout behavior that makes the view it is attached to follow an AppBarLayout,
 * moving down as the app bar scrolls off screen.
 */
package com.prisavia.haoduo.view.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

public class FooterBehavior extends CoordinatorLayout.Behavior<View> {

    private static final Interpolator interpolator = new FastOutSlowInInterpolator();
    private float lastOffset = -1f;

    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only AppBarLayout siblings make CoordinatorLayout call onDependentViewChanged for this
        // child.
        if (dependency instanceof AppBarLayout) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // 按 AppBarLayout 的偏移量平移底部视图
        float translationY = Math.abs(dependency.getTop());
        // If the app bar's top is -120 px after scrolling up, the footer moves 120 px down; back
        // at top 0 it returns to place.
        child.setTranslationY(translationY);
        // Returning true tells CoordinatorLayout that the child's position changed.
        return true;
    }
}
