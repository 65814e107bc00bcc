/*
 * Shows a target view with a 500 ms scale-up once the list's first visible item reaches
 * thresholdPosition, and hides it with a scale-down when the list scrolls back above it. visible
 * holds the wanted state and targetVisible the state the current or last animation moved toward.
 * While animating is set, no new animation starts; the end or cancel callback starts another if
 * the wanted state changed meanwhile, so fast scrolling settles on the latest state.
 */
package com.prisavia.haoduo.view.scroll;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 监听列表的滚动事件,改变控件的显示隐藏
 *
 */

public class ShowHideScrollListener extends RecyclerView.OnScrollListener implements ViewPropertyAnimatorListener {
    private int thresholdPosition;
    private View target;
    /**
     * Starts false, so a list first seen above the threshold starts no animation and the target
     * keeps whatever visibility it had.
     */
    private boolean visible = false;
    private boolean targetVisible = false;
    private boolean animating = false;


    public ShowHideScrollListener(int thresholdPosition, View target) {
        this.thresholdPosition = thresholdPosition;
        this.target = target;
    }

    private void updateVisibility(RecyclerView recyclerView) {
        if (target == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (firstPosition < thresholdPosition) {
                setVisible(false);
            } else {
                setVisible(true);
            }
        }
    }

    public void animateScale(boolean toShow) {
        float scaleX = 1;
        float scaleY = 0;
        if (toShow) {
            // A target at full scale, as before any animation, is first set to 0 so that showing
            // grows it from nothing instead of jumping.
            if (target.getScaleX() == 1) {
                target.setScaleX(0);
                target.setScaleY(0);
            }
            scaleX = 1;
            scaleY = 1;
        } else {
            scaleX = 0;
            scaleY = 0;
        }
        ViewCompat.animate(target).scaleX(scaleX).scaleY(scaleY)
                .setDuration(500)
                .setListener(this)
                .start();
    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            refreshVisibility();
        }
    }

    public void refreshVisibility() {
        if (animating) {
            return;
        }
        targetVisible = visible;
        animateScale(visible);
    }

    @Override
    public void onAnimationStart(View view) {
        animating = true;
        // Making the view visible at the start lets a scale-up of a GONE view be seen.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        animating = false;
        // A hidden target becomes GONE only after it finishes shrinking, so it stops taking layout
        // space.
        if (!targetVisible) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (targetVisible != visible) {
            refreshVisibility();
        }
    }

    @Override
    public void onAnimationCancel(View view) {
        animating = false;
        if (targetVisible != visible) {
            refreshVisibility();
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            updateVisibility(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        updateVisibility(recyclerView);
    }
}
