/*
 * Feeds items one at a time into a container of views, on the main thread, and scrolls the oldest
 * view out once the container is full. The abstract createView and bindView supply and fill views.
 * addItem, addItems, resume and replaceItems start a Handler loop of two message codes: 200 runs
 * scheduleNext, which decides whether to scroll out the first child, and 100 runs addNextItem and
 * queues the next 200 tick. The queued items and the recycled views are shared by all these steps.
 * Views that scroll out go into the recycled list, and obtainView reuses them before asking
 * createView for new ones.
 */
package com.beltetec.hd.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;

public abstract class ScrollFeeder<T> implements Handler.Callback{
    private ViewGroup container;
    private Handler handler;
    private boolean animate;
    private ScrollFeeder.OnEmptyListener emptyListener;
    /**
     * Called only when the recycled list is empty; the feeder adds the returned view to the
     * container itself, so the view must not already have a parent.
     */
    public abstract View createView(ViewGroup container);
    /**
     * Called for every item shown, on new and recycled views alike, so it has to reset any state a
     * previous item left.
     */
    public abstract void bindView(View view, T t);
    private List<T> pendingItems;
    private List<View> recycledViews;
    /**
     * Once the container holds this many children, each tick scrolls the first one out.
     */
    private int maxChildCount = 2;

    private boolean paused = false;
    private boolean destroyed = false;

    @Override
    public boolean handleMessage(Message msg) {
        // A steady feed cycles 200, then 100, then 200 again 1500 ms later, so one new item
        // appears about every 1.5 seconds.
        if(msg.what == 200){
            scheduleNext();
            return true;
        }else if(msg.what == 100){
            addNextItem();
            // Clearing before sending leaves one pending tick, even if addItem or resume queued
            // another one meanwhile.
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(200,1500);
            return true;
        }
        return false;
    }

    public ScrollFeeder(final ViewGroup container,boolean animate, boolean flipDirection) {
        this.container = container;
        // ViewGroups skip their own drawing by default; clearing the flag lets the invalidate()
        // call in recycleView redraw the container itself.
        this.container.setWillNotDraw(false);
        this.handler = new Handler(Looper.getMainLooper(),this);
        this.pendingItems = new ArrayList<>();
        this.recycledViews = new ArrayList<>();
        this.animate = animate;
    }


    private boolean addNextItem() {
        if (pendingItems.isEmpty()) {
            return false;
        }
        // Items come from the head of the queue, and each view is added as the container's last
        // child.
        final T item = pendingItems.remove(0);
        final View view = obtainView();
        bindView(view, item);
        container.addView(view);
        if (animate) {
            // Scales from 0 to 1, with the pivot at the view's bottom-right corner (relative value
            // 1 on both axes).
            final ScaleAnimation scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF,1,Animation.RELATIVE_TO_SELF,1);
            scaleAnimation.setDuration(500);
            view.startAnimation(scaleAnimation);
        }
        // Fires when the last queued item has just been taken, not when the container becomes
        // empty.
        if (this.emptyListener != null && this.pendingItems.isEmpty()) {
            this.emptyListener.onEmpty();
        }
        return true;
    }

    private View obtainView() {
        if (recycledViews.isEmpty()) {
            return createView(container);
        } else {
            return recycledViews.remove(0);
        }
    }

    private void updateScroll(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        container.setScrollY(value);
    }

    private void scrollOutFirstChild() {
        if (container.getChildCount() > 0) {
            final View view = container.getChildAt(0);
            if (animate) {
                // Moves the container's scrollY from 0 to the first child's height over 500 ms,
                // before that child is removed.
                final ValueAnimator animator = ObjectAnimator.ofInt(new int[]{0, view.getHeight()});
                animator.setDuration(500);
                animator.addUpdateListener(animation -> updateScroll(animation));
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        // Android reports end after cancel, so recycleView can run twice; its
                        // parent check stops the view being added to the recycled list a second
                        // time.
                        recycleView(view);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        recycleView(view);
                    }
                });
                animator.start();
            } else {
                recycleView(view);
            }
        }
    }

    private void recycleView(View view) {
        final ViewParent parent = view.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
            this.recycledViews.add(view);
        }
        // Clears the offset the scroll-out animation set, so the next scroll-out starts again from
        // 0.
        container.setScrollY(0);
        container.invalidate();
    }

    public void addItem(T item){
        if (item == null) {
            return;
        }
        // If items are already queued, the new one goes to the front and is shown next.
        if(pendingItems.size()>0){
            pendingItems.add(0,item);
        }else{
            pendingItems.add(item);
        }

        // Starts the loop only when no tick is pending, so repeated calls do not pile up ticks.
        if(!handler.hasMessages(200)){
            handler.sendEmptyMessage(200);
        }
    }


    public void addItems(List<T> items) {
        if (items == null || items.isEmpty()) {return;}
        this.pendingItems.addAll(items);
        if(!handler.hasMessages(200)){
            handler.sendEmptyMessage(200);
        }
    }

    /**
     * With maxChildCount 2: two children and a queued item scroll out the first child and add the
     * item at once. One child and an empty queue scroll that child out and stop. Zero children and
     * an empty queue send 100, which adds nothing but still queues a tick, so the loop keeps
     * polling every 1.5 s.
     */
    public void scheduleNext() {
        if(paused){
            handler.removeCallbacksAndMessages(null);
            return;
        }

        final int childCount = container.getChildCount();
        if (childCount >= maxChildCount || pendingItems.isEmpty()) {
            scrollOutFirstChild();
            // No message is queued on this path, so the loop stays idle until addItem, addItems,
            // resume or replaceItems sends a tick.
            if(childCount == 1){
                return;
            }
        }
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(100);
    }

    public void resume() {
        if(destroyed){return;}
        paused = false;
        if(!handler.hasMessages(200)){
            handler.sendEmptyMessage(200);
        }
    }

    public void pause() {
        if(destroyed){return;}
        paused = true;
        // Only queued ticks are dropped; an animation that is already running still finishes and
        // recycles its view.
        handler.removeCallbacksAndMessages(null);
    }



    public void replaceItems(List<T> images, boolean clearAllItems) {
        // Drops the queued items, pending messages and every child view; views already in the
        // recycled list are kept for reuse.
        if (clearAllItems) {
            pendingItems.clear();
            handler.removeCallbacksAndMessages(null);
            container.removeAllViews();
        }
        if (images != null && !images.isEmpty()) {
            pendingItems.addAll(images);
            // Unlike addItems, this sends a tick after 500 ms without checking whether one is
            // already queued.
            handler.sendEmptyMessageDelayed(200,500);
        }

    }


    public void setEmptyListener(OnEmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public interface OnEmptyListener {
         void onEmpty();
    }
}
