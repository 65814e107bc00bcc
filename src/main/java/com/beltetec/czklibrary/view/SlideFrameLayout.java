/*
 * Slides its first child in and out with two XML animations and lets callers block showing. The
 * child is picked up in onLayout, so show() and hide() do nothing before the first layout pass.
 * Both methods refuse to act while disabled or mid-animation, and they use the child's isShown
 * state so each only acts on a real change. setCanShow orders its flag change around its own
 * hide() or show() call so that call is not blocked.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.util.LogUtil;

/**
 * 用动画显示或隐藏第一个子View
 */
public class SlideFrameLayout extends FrameLayout{
    private View contentView;
    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Set by the listeners from start to end of either animation. Requests arriving in between are
     * dropped, not queued.
     */
    private boolean animating =false;
    /**
     * Separate from View's own enabled state; only setCanShow changes it.
     */
    private boolean enabled=true;

    public SlideFrameLayout(@NonNull Context context) {
        super(context);
        initAnimations(context);
    }

    public SlideFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimations(context);
    }

    private void initAnimations(Context context){
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.czk_page_option_show_anim);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.czk_page_option_dismiss_anim);

        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                contentView.setVisibility(VISIBLE);
                animating =true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating =false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating =true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The child goes GONE only after the slide-out ends, so it stays visible while
                // animating.
                contentView.setVisibility(GONE);
                animating =false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-read on every layout, so it follows whatever child is currently at index 0, and is
        // null when there are no children.
        contentView = getChildAt(0);
    }

    public void hide(){
        if(contentView==null){
            return;
        }
        if(!enabled){
            return;
        }
        if(animating){
            return;
        }
        // isShown is also false when this layout or an ancestor is hidden, in which case hide()
        // does nothing.
        if(!contentView.isShown()){
            return;
        }
        LogUtil.log("SlideFrameLayout","hidden2");
        contentView.startAnimation(hideAnimation);
    }


    /**
     * Show a Panel with animation when it's hidden
     */
    public void show() {
        if(contentView==null){
            return;
        }
        if(!enabled){
            return;
        }

        if(animating){
            return;
        }
        if(contentView.isShown()){
            return;
        }
        LogUtil.log("SlideFrameLayout","show2");
        // A GONE view is not drawn, so the animation would not run; the child is made visible
        // before starting.
        contentView.setVisibility(VISIBLE);
        contentView.startAnimation(showAnimation);
    }

    /**
     * 是否允许显示
     * @param canShow
     */
    public void setCanShow(boolean canShow) {
        // Setting the current value again is a no-op.
        if(canShow == enabled){
            return;
        }
        // hide() runs while enabled is still true, because its enabled check would otherwise stop
        // it. In the other branch, enabled is set before show() for the same reason. Example:
        // setCanShow(false) with the child visible and idle starts the slide-out, and later show()
        // calls are then ignored.
        if(!canShow){
            hide();
            enabled = canShow;
        }else{
            enabled = canShow;
            show();
        }
    }
}
