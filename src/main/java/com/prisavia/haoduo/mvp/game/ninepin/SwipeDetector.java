package com.prisavia.haoduo.mvp.game.ninepin;

import android.view.MotionEvent;

/**
 * 移动方式判定
 */
public class SwipeDetector {

    // 单例创建
    private static volatile SwipeDetector instance;

    /**
     * Left is 1, right 2, up 3, down 4; callers compare against these constants, so they must stay
     * distinct.
     */
    public final static int SWIPE_UP = 3;
    public final static int SWIPE_DOWN = 4;
    public final static int SWIPE_LEFT = 1;
    public final static int SWIPE_RIGHT = 2;

    private SwipeDetector() {

    }

    public static SwipeDetector getInstance() {

        if (instance == null) {
            synchronized (SwipeDetector.class) {
                if (instance == null) {
                    instance = new SwipeDetector();
                }
            }
        }
        return instance;
    }

    /**
     * 判断滑动方向
     */
    public int getSwipeDirection(final MotionEvent firstDown, final MotionEvent secondUp) {

        // Get the X distance of the MotionEvents
        float deltaX = firstDown.getX() - secondUp.getX();
        // Only the larger of the two distances picks the axis. Equal distances count as vertical.
        float absDeltaX = Math.abs(deltaX);

        // Get the Y distance of the MotionEvents
        float deltaY = firstDown.getY() - secondUp.getY();
        float absDeltaY = Math.abs(deltaY);

        // 是否为水平方向移动
        boolean isDirectional = absDeltaX > absDeltaY;

        // Coordinates grow downward, so a larger Y on release means down. With equal Y the result
        // is up, and with equal X on the horizontal branch it is left. Example: (10,10) to (12,40)
        // is down.
        if(!isDirectional)
        {
            // If the first touch was higher on the Y axis, then the finger moved down.
            if (firstDown.getY() < secondUp.getY())
            {
                return SWIPE_DOWN;
            }
            else
            {
                return SWIPE_UP;
            }
        }
        else
        {
            // If the first touch was more to the left, then the finger moved to the right.
            if(firstDown.getX() < secondUp.getX())
            {
                return SWIPE_RIGHT;
            }
            else
            {
                return SWIPE_LEFT;
            }
        }
    }
}
