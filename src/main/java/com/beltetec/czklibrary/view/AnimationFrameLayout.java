/*
 * Shows and hides a frame with optional enter and exit animations, and sets it to GONE only once
 * the exit animation ends. show() and dismiss() read four flags that the animation listeners keep
 * up to date. showing and dismissing mark a running animation, while pendingShow and
 * pendingDismiss queue the opposite request, which the ending listener replays. Animations come
 * from setShowAnimation, setDismissAnimation or setAnimations; without one, the matching call
 * switches visibility directly, or queues behind a running opposite animation. setVisibility
 * reports only real changes to the optional VisibilityListener.
 */
package com.beltetec.czklibrary.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.AnimRes;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * 可以执行动画切换显示隐藏的frame
 */
public class AnimationFrameLayout extends FrameLayout {


    private boolean dismissing = false;
    private boolean showing = false;
    /**
     * The pending flags are set when the opposite call arrives mid-animation and cleared when a
     * same-direction call arrives, so the last request wins.
     */
    private boolean pendingDismiss = false;
    private boolean pendingShow = false;
    /**
     * Holds the last visibility seen, seeded when the object is built, so the listener fires only
     * when a value actually differs.
     */
    private int visibilityState = getVisibility();

    private Animation dismissAnimation;
    private Animation showAnimation;


    public AnimationFrameLayout(@NonNull Context context) {
        super(context);
    }



    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnimationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 隐藏的动画
     *
     * @param dismissAnimation 动画资源
     */
    public void setDismissAnimation(@AnimRes int dismissAnimation) {
        // Each call loads a new Animation and gives it its own listener, replacing any earlier
        // dismiss animation.
        this.dismissAnimation = AnimationUtils.loadAnimation(getContext(), dismissAnimation);
        this.dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                dismissing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismissing is cleared before show() is replayed, so show() takes its normal
                // path: the view is now GONE, isShown() is false, and the show animation starts.
                dismissing = false;
                pendingDismiss = false;
                setVisibility(View.GONE);
                //隐藏后显示
                if(pendingShow){
                    pendingShow = false;
                    show();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 显示的动画
     *
     * @param showAnimation 动画资源
     */
    public void setShowAnimation(@AnimRes int showAnimation) {
        this.showAnimation = AnimationUtils.loadAnimation(getContext(), showAnimation);
        this.showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                showing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // show() made the layout VISIBLE before the animation started; this keeps it so.
                showing = false;
                pendingShow = false;
                setVisibility(View.VISIBLE);
                //显示后隐藏
                if(pendingDismiss){
                    pendingDismiss = false;
                    dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 设置隐藏和显示的动画
     *
     * @param dismissAnimation 隐藏的动画
     * @param showAnimation    显示的动画
     */
    public void setAnimations(@AnimRes int dismissAnimation, @AnimRes int showAnimation) {
        setDismissAnimation(dismissAnimation);
        setShowAnimation(showAnimation);
    }

    /**
     * Does nothing when isShown() is already true, unless a dismiss animation is running; isShown()
     * is also false while any ancestor is hidden or the view is detached.
     */
    public void show() {
        // Example: show() during a dismiss sets pendingShow, and when the dismiss ends the view
        // goes GONE and show() runs again.
        if (!isShown() || dismissing) {
            if (showAnimation == null && !dismissing) {
                setVisibility(View.VISIBLE);
            } else {
                // A show is already running, so any dismiss queued behind it is cancelled.
                if (showing) {
                    pendingDismiss = false;
                } else if (dismissing) {
                    pendingShow = true;
                } else {
                    // a GONE view is not drawn, so its animation would never run
                    setVisibility(View.VISIBLE);
                    startAnimation(showAnimation);
                }
            }
        }
    }

    /**
     * Mirror of show(): acts only when isShown() is true or a show animation is running, and the
     * last request made during an animation wins.
     */
    public void dismiss() {
        if (isShown() || showing) {
            // With no dismiss animation the view goes GONE at once, but during a running show the
            // request is queued instead, and the show's end listener then replays dismiss().
            if (dismissAnimation == null && !showing) {
                setVisibility(View.GONE);
            } else {
                if (dismissing) {
                    pendingShow = false;
                } else if (showing) {
                    pendingDismiss = true;
                } else {
                    // The view is already visible here, so unlike show() nothing is set first;
                    // GONE is applied by the listener when the animation ends.
                    startAnimation(dismissAnimation);
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Repeated values, such as VISIBLE at the end of a show that show() already made VISIBLE,
        // do not notify the listener.
        if (visibilityState != visibility) {
            this.visibilityState = visibility;

            if (null != changeListener) {
                changeListener.onVisibilityChanged(visibility);
            }
        }
    }

    private VisibilityListener changeListener;

    public void setChangeListener(VisibilityListener listener) {
        this.changeListener = listener;
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
