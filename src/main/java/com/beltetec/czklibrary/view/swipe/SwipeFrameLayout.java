/*
 * Swipe-to-close container. attachToActivity moves the window's content into this FrameLayout, and
 * a ViewDragHelper lets the content be dragged only when the touch starts on an enabled edge.
 * onEdgeTouched records that edge, which fixes the drag axis and direction used by the clamp
 * methods. On release the content either settles back or slides off, and sliding off sets
 * finishing. computeScroll drives the settle frame by frame and finishes the activity once it
 * stops with finishing set; scrollToFinishActivity takes the same path from code.
 */
package com.beltetec.czklibrary.view.swipe;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑返回的容器: 把界面内容放在其中, 从允许的边缘拖动内容, 拖过三分之一宽度后松手即关闭界面
 */
public class SwipeFrameLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View contentView;
    private boolean enableGesture = true;
    /**
     * The edges ViewDragHelper tracks; tryCaptureView also requires the touch to start on one of
     * them.
     */
    private int edgeFlags = EDGE_LEFT;
    /**
     * The last edge touched, which chooses the axis and direction for clamping and release.
     */
    private int trackingEdge = EDGE_LEFT;
    private int swipeMode;
    /**
     * Set when a settle should end by closing the activity; computeScroll clears it.
     */
    private boolean finishing;

    public SwipeFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    /**
     * 把界面的内容移入本容器
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // The child is removed before being added here, since a view can have only one parent;
        // this layout then takes its place in the decor.
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    public int getSwipeMode() {
        return swipeMode;
    }

    /**
     * 把内容滑出屏幕后关闭界面
     */
    public void scrollToFinishActivity() {
        if (contentView == null) {
            finishActivity();
            return;
        }
        // Slides the content right by its full width; computeScroll finishes the activity once the
        // slide stops.
        finishing = true;
        dragHelper.smoothSlideViewTo(contentView, getWidth(), 0);
        invalidate();
    }

    private void finishActivity() {
        // The isFinishing check keeps a second call from finishing the activity twice.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            // No exit animation is needed, because the content is already off screen.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onInterceptTouchEvent(event);
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // While settling, it asks for another frame. When settling stops with finishing set, the
        // flag is cleared first so that finish runs only once.
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        } else if (finishing) {
            finishing = false;
            finishActivity();
        }
    }

    /**
     * Limits capture, axis and travel to the tracked edge, and decides on release whether to close
     * or settle back.
     */
    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView && dragHelper.isEdgeTouched(edgeFlags, pointerId);
        }

        @Override
        public void onEdgeTouched(int edges, int pointerId) {
            // When several edges are touched at once, left wins over right, and right over bottom.
            trackingEdge = (edges & EDGE_LEFT) != 0 ? EDGE_LEFT
                    : (edges & EDGE_RIGHT) != 0 ? EDGE_RIGHT : EDGE_BOTTOM;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // There is a vertical range only for the bottom edge, so drags from other edges stay
            // horizontal.
            return trackingEdge == EDGE_BOTTOM ? getHeight() : 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // For the bottom edge, top is kept in [-height, 0]: with height 1200, top 50 becomes 0
            // and -1500 becomes -1200.
            return trackingEdge == EDGE_BOTTOM ? Math.min(0, Math.max(top, -getHeight())) : 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The left edge keeps left in [0, width], the right edge keeps it in [-width, 0], and
            // the bottom edge pins it at 0.
            if (trackingEdge == EDGE_LEFT) {
                return Math.max(0, Math.min(left, getWidth()));
            }
            if (trackingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -getWidth()));
            }
            return 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int left = 0;
            int top = 0;
            // Closes past a third of the size or on a fling over 1000 px/s. With width 1080 and
            // the left edge, a release at 400 (more than 360) slides to 1080; a release at 300
            // returns to 0 unless xvel exceeds 1000.
            if (trackingEdge == EDGE_LEFT && (releasedChild.getLeft() > getWidth() / 3 || xvel > 1000)) {
                left = getWidth();
            } else if (trackingEdge == EDGE_RIGHT && (releasedChild.getLeft() < -getWidth() / 3 || xvel < -1000)) {
                left = -getWidth();
            } else if (trackingEdge == EDGE_BOTTOM && (releasedChild.getTop() < -getHeight() / 3 || yvel < -1000)) {
                top = -getHeight();
            }
            // Any off-screen target means the settle ends by finishing the activity.
            if (left != 0 || top != 0) {
                finishing = true;
            }
            // invalidate starts the computeScroll loop that runs the settle animation.
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }
    }
}
