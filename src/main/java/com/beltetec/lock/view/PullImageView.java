/*
 * Image view that can be dragged a short, resisting distance downward and reports a pull when
 * released far enough. During a move, the content scrolls by a damped offset that stays below
 * maxPull. Released past triggerDistance, the view plays the pull-back animation: its start resets
 * the scroll and its end notifies the OnPullListener. Touches are refused while the animation
 * runs, and the click and touch listener setters do nothing.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beltetec.lock.R;
import com.beltetec.base.utils.base.DimenUtils;

public class PullImageView extends ImageView {

    private boolean animating = false;
    private Animation pullBackAnimation;
    /**
     * 30 dp in pixels, set in init. The damped offset approaches this value but stays below it.
     */
    private int maxPull = 0;
    /**
     * 15 dp in pixels. The raw drag distance on release must exceed this to count as a pull.
     */
    private int triggerDistance = 0;
    private float touchStartY = 0;
    
    private OnPullListener pullListener;

    public PullImageView(Context context) {
        this(context,null);
    }

    public PullImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    private int calcPullOffset(float distance) {
        if (distance < 0) {
            return 0;
        }
        
        // Damped curve. With maxPull at 90 px, a 200 px drag gives 90*(1-200/400) = 45 and a 600
        // px drag gives 67; the value never reaches 90. Upward drags give 0 from the check above.
        int y = (int) (maxPull * (1 - 200f / (distance + 200)));
        Log.i("PullImageView", "y:" + y);
        return y;
    }
    
    private void init(Context context) {
        pullBackAnimation = AnimationUtils.loadAnimation(context, R.anim.lock_pull_anim);
        pullBackAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
                scrollTo(0 ,0);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                notifyPull();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The bottom padding equals maxPull, which matches the largest offset the content can be
        // scrolled down by.
        maxPull = DimenUtils.dpToPx(context, 30);
        triggerDistance = DimenUtils.dpToPx(context, 15);

        //额外增加一些底部空间
        setPadding(0, 0, 0, maxPull);
    }

    /**
     * The listener passed in is discarded. Pulls are reported only through setOnPullListener.
     */
    @Deprecated
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {

    }

    /**
     * Ignored, so no outside touch listener can take over the drag handled in onTouchEvent.
     */
    @Deprecated
    @Override
    public void setOnTouchListener(OnTouchListener l) {

    }

    private void notifyPull() {
        if (pullListener != null) {
            pullListener.onPull(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Leaves the gesture unclaimed while animating, so no new pull can start until the
        // animation ends.
        if (animating) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative scroll y moves the content down by the damped offset.
                scrollTo(0, -calcPullOffset(event.getY() - touchStartY));
                break;
            case MotionEvent.ACTION_UP:
                float offset = event.getY() - touchStartY;
                // Compares the raw distance, not the damped one. At a density of 3 the threshold
                // is 45 px, so a 46 px drag triggers and a 45 px drag does not.
                if (offset > triggerDistance) {
                    startAnimation(pullBackAnimation);
                } else {
                    scrollTo(0, 0);
                }
                break;
        }
        // Claims every event, including ACTION_DOWN, so the moves and the up of the same gesture
        // arrive here.
        return true;
    }

    /**
     * 注册回调接口
     */
    public void setOnPullListener(OnPullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * 当控件被下拉的时候回调这个方法
     */
    public interface OnPullListener {
        void onPull(View view);
    }

}
