/*
 * Image view that takes every touch on itself and turns a vertical drag of more than 100 pixels
 * into a show or hide action. Drag distance is measured in raw screen coordinates from the point
 * where the finger went down. After the first drag past the threshold, detection stops until the
 * next finger-down, so each gesture fires at most one action.
 */
package com.beltetec.czklibrary.view.swipe;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.beltetec.czklibrary.util.LogUtil;

public class SlideImageView extends AppCompatImageView {
    public SlideImageView(Context context) {
        super(context);
    }

    public SlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Raw screen Y of the latest finger-down, the base every move is compared against.
     */
    private float downY = 0;
    private float slideDistance = 100;//滑动的最小距离
    /**
     * True from finger-down until one action has fired or the finger lifts, which keeps a long
     * drag from firing repeatedly.
     */
    private boolean touching = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        LogUtil.log("SlideFrameLayout", "onInterceptTouchEvent");
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                LogUtil.log("SlideFrameLayout", "onInterceptTouchEvent DOWN");
                touching = true;
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                LogUtil.log("SlideFrameLayout", "onInterceptTouchEvent UP");
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.log("SlideFrameLayout", "onInterceptTouchEvent MOVE");
                if(touching) {
                    LogUtil.log("SlideFrameLayout", "last:" + downY+";cur:"+event.getRawY());

                    // If the finger went down at Y 500, a move to 390 gives -110, past -100, and
                    // shows the hint; a move to 420 gives -80 and does nothing yet; a move to 620
                    // gives +120 and hides it.
                    if ((event.getRawY()-downY)<-slideDistance) {
                        //上滑
                        LogUtil.log("SlideFrameLayout", "show");
                        showHint();
                        touching = false;
                    } else if((event.getRawY()-downY)>slideDistance){
                        //下滑
                        LogUtil.log("SlideFrameLayout", "hidden");
                        hideHint();
                        touching = false;
                    }
                }
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps the move and up events of
        // the gesture coming to this view.
        return true;
    }

    private void hideHint(){
        LogUtil.log("SlideFrameLayout", "hidden2");
    }

    private void showHint(){
        LogUtil.log("SlideFrameLayout", "show2");
    }

}
