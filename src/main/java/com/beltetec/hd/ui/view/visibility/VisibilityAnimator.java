/*
 * Shows and hides one view with optional animations, and holds back a request that arrives while
 * the opposite animation is running. hide and show start the animations. The listeners set up in
 * setHideAnimation and setShowAnimation track the running flags, switch the view to GONE or
 * VISIBLE when an animation ends, and then replay any pending request. Asking for the opposite
 * change again while an animation runs cancels the pending one.
 */
package com.beltetec.hd.ui.view.visibility;

import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class VisibilityAnimator {

    private View view;
    private Animation showAnimation;
    private Animation hideAnimation;
    private VisibilityListener listener;

    private boolean hideRunning = false;
    private boolean showRunning = false;

    private boolean hidePending = false;
    private boolean showPending = false;

    public VisibilityAnimator(View view) {
        this.view = view;
    }


    private void applyVisibility(boolean showing){
        // Hidden means GONE, so the view gives up its layout space; the listener hears about every
        // change made here.
        view.setVisibility(showing ? View.VISIBLE : View.GONE);
        if(listener != null){
            listener.onVisibilityChanged(showing);
        }
    }


    public void setAnimations(@AnimRes int exit,@AnimRes int enter){
        setHideAnimation(exit);
        setShowAnimation(enter);
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public void hide(){
        // isShown is false when the view or any of its ancestors is not visible, and such a view
        // is left alone.
        if(!view.isShown()){
            return;
        }
        if(hideAnimation == null){
            applyVisibility(false);
            return;
        }
        // A hide that is already running absorbs this call and drops any show queued behind it.
        if(hideRunning){
            showPending = false;
            return;
        }
        if(showRunning){
            hidePending = true;
            return;
        }
        // The view stays visible until the end callback sets it to GONE.
        view.startAnimation(hideAnimation);
    }

    public void show(){
        // Returns early only when the view is shown and nothing is running; during a hide the view
        // is still visible, so the request must go through.
        if(view.isShown() && !hideRunning && !showRunning){
            return;
        }
        // Without a show animation the view appears at once, unless a hide is running; in that
        // case the show is queued and applied when the hide ends.
        if(showAnimation == null && !hideRunning){
            applyVisibility(true);
            return;
        }
        if(showRunning){
            hidePending = false;
            return;
        }

        if(hideRunning){
            showPending = true;
            return;
        }
        // The view is made visible before the animation starts, because an animation on a GONE
        // view is not drawn.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(showAnimation);
    }


    public void setHideAnimation(@AnimRes int anim) {
        hideAnimation = AnimationUtils.loadAnimation(view.getContext(),anim);
        // The listener keeps hideRunning true from the animation's start until its end.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                hideRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideRunning = false;
                hidePending = false;
                applyVisibility(false);
                // Runs the show queued during the hide; the flags are already cleared, so show()
                // passes its checks.
                if(showPending){
                    showPending = false;
                    show();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setShowAnimation(@AnimRes int anim) {
        showAnimation = AnimationUtils.loadAnimation(view.getContext(),anim);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showRunning = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showRunning = false;
                showPending = false;
                applyVisibility(true);
                // Runs the hide queued during the show, now that showRunning is false.
                if(hidePending){
                    hidePending = false;
                    hide();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface VisibilityListener{
        void onVisibilityChanged(boolean visible);
    }
}
