/*
 * Image view that plays a one-shot animation from resources each time a touch ends on it. The
 * animation listener keeps a running flag that dispatchTouchEvent reads, so touches during
 * playback are refused and cannot restart the animation.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.beltetec.lock.R;

public class AutoRunCircleImageView extends ImageView {
    private Animation runAnimation;
    private boolean running=false;
    public AutoRunCircleImageView(Context context) {
        this(context,null);
    }

    public AutoRunCircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
    }

    private void initAnimation(Context context) {
         runAnimation =  AnimationUtils.loadAnimation(context, R.anim.lock_circle_run_anim);
        runAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                running=true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                running=false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unhandled while the animation plays, so this view does
        // not receive the rest of that gesture.
        if (running) {
            return false;
        } else if(ev.getAction()==MotionEvent.ACTION_UP) {
            startAnimation(runAnimation);
        }
        // Every other event is claimed, including the down that must be taken for the up to
        // arrive. The view's own onTouchEvent and click handling are never reached.
        return true;
    }

}
