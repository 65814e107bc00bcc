/*
 * Frame layout that lets its first child be dragged inside a bounding rectangle and paints a fill
 * drawable over the rest of its area, leaving a hole where the child sits. Touch events go through
 * a ViewDragHelper whose callback clamps the child to the bounds, allowing gap past each edge.
 * setPadding sets those bounds and pulls the child back inside them, and dragging stays off until
 * it is given a non-empty area. The clip accessors report the child's rectangle shrunk by gap, in
 * pixels or as fractions.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.beltetec.hd.base.R;

public class DragFrameLayout extends FrameLayout {
    private Paint clipPaint;
    private Drawable fillDrawable;

    private View child;

    /**
     * Drag area in this view's pixels; while empty, dragging is disabled.
     */
    private Rect bounds = new Rect(); //拖动边界Rect
    /**
     * Last rectangle passed to setPadding, unrounded; getClipRectF uses it as its reference frame.
     */
    private RectF clipRect;

    private boolean laidOut = false; //是否已经布局过
    private ViewDragHelper dragHelper;
    private ViewDragHelper.Callback dragCallback;
    private boolean dragging = false;//当前是否是拖动状态
    /**
     * Pixels by which the child may pass each edge of bounds; also the inset applied to the
     * child's rectangle for the hole and the clip results.
     */
    private int gap = 0;
    /**
     * When false the layout neither intercepts nor starts drags, and touches fall through to
     * FrameLayout.
     */
    private boolean enabled = true;

    public DragFrameLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        //获取属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragFrameLayout);
        try {
            fillDrawable = a.getDrawable(R.styleable.DragFrameLayout_fill_bg);
            gap = (int) a.getDimension(R.styleable.DragFrameLayout_fill_gap, 0);
            enabled = a.getBoolean(R.styleable.DragFrameLayout_fill_enable, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        dragCallback = new DragCallback();
        dragHelper = ViewDragHelper.create(this, dragCallback);
        clipPaint = new Paint();
        // CLEAR mode makes shapes drawn with this paint erase pixels in the layer instead of
        // painting them.
        clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        //拦截事件用于拖动
        if (enabled) {
            // Interception is tied to touch events here; touch dragging is driven from
            // onTouchEvent, which never saw the down event a child took, so it is told here.
            if (bounds.width() > 0 && dragHelper.shouldInterceptTouchEvent(event)) {
                dragging = true;
                return true;
            }
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps ancestors such as scrolling containers from taking the gesture once this
                // view handles the down.
                getParent().requestDisallowInterceptTouchEvent(true);
                //判断触点是否在拖动框内，若在拖动框内，则进入拖动状态
                //为处理多点触控问题，添加event count判断，pointer_down之后，拖动暂时失效
                if (child == null || !enabled || event.getPointerCount() > 1 || bounds.width() <= 0) {
                    break;
                }

                float x = event.getX(), y = event.getY();
                // Only a down inside the child's current rectangle starts a drag; the down itself
                // then reaches the helper through the check below so it can capture the child.
                if (isBetween(x, child.getLeft(), child.getRight()) && isBetween(y, child.getTop(), child.getBottom())) {
                    dragging = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The helper needs the up or cancel to release the captured view; returning
                    // here keeps the shared call below from passing the same event a second time.
                    dragHelper.processTouchEvent(event);//当处于拖动状态时，如果拖动结束，需要手动把事件传递
                    dragging = false;
                    return true;//此处必须再return
                }
                break;
        }
        if (dragging) {
            dragHelper.processTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //获取当前需要拖动的view并把视图刷新属性设置为false，保证onDraw会被调用
        if (getChildCount() > 0) {
            child = getChildAt(0);
            setWillNotDraw(false);
        } else {
            setWillNotDraw(true);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // setPadding repositions the child only once this is set.
        laidOut = true;
    }

    /**
     * Child rectangle inset by gap on every side, in this view's pixels; null when there is no
     * child.
     */
    public Rect getClipBound() {
        if (child != null) {
            return new Rect(child.getLeft() + gap, child.getTop() + gap, child.getRight() - gap, child.getBottom() - gap);
        } else {
            return null;
        }

    }

    /**
     * Each edge is divided by the width or height of bounds, without subtracting its origin.
     * Example: with bounds 400 by 300 and a clip left of 100, the result's left is 0.25.
     */
    public RectF getClipBoundRectF() {
        Rect rect = getClipBound();
        if (rect != null) {
            float width = bounds.width() * 1.0f;
            float height = bounds.height() * 1.0f;
            return new RectF(
                    rect.left / width,
                    rect.top / height,
                    rect.right / width,
                    rect.bottom / height);
        }
        return null;
    }

    /**
     * The same rectangle relative to clipRect: each edge is moved in by 1 px, shifted by
     * clipRect's origin and divided by its size. Example: clipRect 200 wide starting at 20 and a
     * clip left of 69 give (69 + 1 - 20) / 200 = 0.25.
     */
    public RectF getClipRectF() {
        Rect rect = getClipBound();
        if (rect != null && clipRect != null) {
            float width = clipRect.width() * 1.0f;
            float height = clipRect.height() * 1.0f;
            return new RectF(
                    (rect.left + 1 - clipRect.left) / width,
                    (rect.top + 1 - clipRect.top) / height,
                    (rect.right - 1 - clipRect.left) / width,
                    (rect.bottom - 1 - clipRect.top) / height);
        }
        return null;
    }

    public void setPadding(@NonNull RectF bound) {
        clipRect = bound;
        // Edges are rounded outward by half a pixel and clamped to the view, so left and top are
        // at least 0 and right and bottom at most the current width and height. Example: left 10.3
        // becomes 9 and right 200.2 becomes 200.
        int padLeft = (int) (bound.left - 0.5f);
        int padTop = Math.max(0, (int) (bound.top - 0.5f));
        int padRight = Math.min(getWidth(), (int) (bound.right + 0.5f));
        int padBottom = Math.min(getHeight(), (int) (bound.bottom + 0.5f));
        bounds.set(Math.max(0, padLeft), padTop, padRight, padBottom);

        if (child != null && laidOut) {
            //若新的拖动边界大于当前拖动view的位置，左右和上下需要单独处理
            int offsetH = 0;
            int offsetV = 0;

            // The child may overhang bounds by gap, so it moves only when it lies beyond that
            // margin; left and top win when the child is wider or taller than the allowed span.
            if (child.getLeft() < Math.max(0, padLeft) - gap) {
                offsetH = Math.max(0, padLeft) - gap - child.getLeft();
            } else if (child.getRight() > padRight + gap) {
                offsetH = (padRight + gap) - child.getRight();
            }

            if (child.getTop() < padTop - gap) {
                offsetV = padTop - gap - child.getTop();
            } else if (child.getBottom() > padBottom + gap) {
                offsetV = padBottom + gap - child.getBottom();
            }

            if (offsetH != 0) {
                ViewCompat.offsetLeftAndRight(child, offsetH);
            }
            if (offsetV != 0) {
                ViewCompat.offsetTopAndBottom(child, offsetV);
            }

            if (offsetH != 0 || offsetV != 0) {
                invalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (child != null && fillDrawable != null) {
            //设置好画笔和半透明背景rect，并利用saveLayer等接口实现外部透明
            int cWidth = canvas.getWidth();
            int cHeight = canvas.getHeight();
            Rect rect = new Rect(0, 0, cWidth, cHeight);
            // Drawing into a separate layer lets the CLEAR rectangle erase only the fill, not what
            // was drawn earlier on the canvas.
            int count = canvas.saveLayer(0, 0, cWidth, cHeight, null, Canvas.ALL_SAVE_FLAG);
            fillDrawable.setBounds(rect);
            fillDrawable.draw(canvas);
            canvas.drawRect(new Rect(child.getLeft() + gap, child.getTop() + gap,
                    child.getRight() - gap, child.getBottom() - gap), clipPaint);
            canvas.restoreToCount(count);
        }
        // Children are drawn after onDraw, so the dragged child appears on top of the fill and
        // inside the hole.
        super.onDraw(canvas);
    }

    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the first child found at inflation can be captured; other children are never
            // dragged.
            return child == DragFrameLayout.this.child;
        }

        // A range above 0 lets the helper take a drag past the touch slop from a child that
        // consumed the down event.
        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return bounds.width();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return bounds.height();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: bounds left 10 and gap 4 let left go down to 6; with bounds right 200 and a
            // child 50 wide, left can go up to 154.
            if (left < bounds.left - gap) {
                return bounds.left - gap;
            }

            int minRight = bounds.right;
            int childWidth = child.getWidth();
            if (left + childWidth > minRight + gap) {
                return minRight + gap - childWidth;
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (top < bounds.top - gap) {
                return bounds.top - gap;
            }

            int minBottom = bounds.bottom;
            int childHeight = child.getHeight();
            if (top + childHeight > minBottom + gap) {
                return minBottom + gap - childHeight;
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            // Redraws the fill so the hole follows the child.
            invalidate();
        }

    }

    private boolean isBetween(float f, float min, float max) {
        return f >= min && f <= max;
    }
}
