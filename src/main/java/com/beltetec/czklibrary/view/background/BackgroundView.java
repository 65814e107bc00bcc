/*
 * Wraps a view so it can be shown with an endless fade pulse and hidden again; a null view makes
 * both calls do nothing.
 */
package com.beltetec.czklibrary.view.background;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 章节加载时的背景层: show 时显示并缓缓闪烁, 分镜到达后 hide
 */
public class BackgroundView {

    private final View view;

    public BackgroundView(View view) {
        this.view = view;
    }

    public void show() {
        if (view == null) return;
        view.setVisibility(View.VISIBLE);
        // Fades from full to 40% opacity over 800 ms, then back, repeating without end.
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
        pulse.setDuration(800);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        view.startAnimation(pulse);
    }

    public void hide() {
        if (view == null) return;
        // Clearing the animation first stops the endless pulse on the hidden view.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }
}
