/*
 * Shows queued items one at a time in a container, using main-thread handler messages spaced 1200
 * ms apart. Message 102 shows the next item and message 101 removes the oldest view. The end of
 * each appear animation schedules the next step and trims the container once it reaches maxVisible
 * children. When the queue is empty, views are removed one at a time, each disappear animation
 * scheduling the next removal. Subclasses choose the next item and create, bind, attach and pick
 * views for removal; AnimatedLayoutQueue does this first-in first-out with an inflated layout.
 */
package com.prisavia.haoduo.mvp.comment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.lib.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画辅助类
 */
public abstract class AnimatedViewQueue<T> implements Handler.Callback {
    private ViewGroup container;
    /**
     * The constructor overwrites this default with its own clamped value.
     */
    private int maxVisible = 3;
    private List<T> items;
    /**
     * Starts false, so items can be queued but nothing is shown until start().
     */
    private boolean enabled = false;
    private EmptyCallback emptyCallback;
    private Handler handler;

    public void setEmptyCallback(EmptyCallback emptyCallback) {
        this.emptyCallback = emptyCallback;
    }

    public interface EmptyCallback {
        void onEmpty();
    }

    public AnimatedViewQueue(ViewGroup container, int maxVisible) {
        this.container = container;
        // Uses the main looper, so handleMessage and the view changes it makes run on the UI
        // thread whichever thread built the queue.
        handler = new Handler(Looper.getMainLooper(), this);
        items = new ArrayList<>();
        // Clamped so that at least one view can be visible; a value of 0 or a negative value
        // becomes 1.
        this.maxVisible = Math.max(1, maxVisible);
        this.container.setLayoutTransition(createLayoutTransition());
    }

    /**
     * 获取下一个要移除的子视图
     */
    public abstract View getFirstView(ViewGroup container);


    /**
     * 用来取数据
     */

    public abstract T takeNextItem(List<T> list);

    /**
     * 用来布局加载
     */

    public abstract View createView(ViewGroup container);

    /**
     * 用来绑定数据
     */

    public abstract void bindView(View view, T t);

    public abstract void attachView(ViewGroup container, View view);

    public void appendItems(List<T> items) {
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    this.items.add(item);
                }
            }
            // Schedules a step only while running. Extra messages sent by repeated calls are
            // dropped by handleMessage, which removes pending messages of the same kind.
            scheduleDelayedMessage();
        }
    }


    public void replaceItems(List<T> items) {
        clearAll();
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    this.items.add(item);
                }
            }
            scheduleDelayedMessage();
        }
    }

    public void clearAll() {
        items.clear();
        // Removing the transition first makes the views vanish at once, with no disappear
        // animation and no endTransition callback. A fresh transition is then installed for later
        // changes.
        container.setLayoutTransition(null);
        container.removeAllViews();
        container.setLayoutTransition(createLayoutTransition());
    }

    public void stop() {
        if (enabled) {
            enabled = false;
            // Both pending kinds are cancelled, so nothing changes on screen until start() is
            // called again.
            handler.removeMessages(102);
            handler.removeMessages(101);
        }
    }

    public void start() {
        if (!enabled) {
            enabled = true;
            scheduleDelayedMessage();
        }
    }

    private void scheduleDelayedMessage() {
        if (enabled) {
            // An empty queue schedules removal of the oldest view; otherwise it schedules showing
            // the next item.
            if (items.size() == 0) {
                handler.sendEmptyMessageDelayed(101, 1200);
            } else {
                handler.sendEmptyMessageDelayed(102, 1200);
            }
        }
    }

    /**
     * Runs after each disappear animation, so an idle, empty queue keeps clearing views one every
     * 1200 ms until the container is empty.
     */
    private void scheduleIfEmpty() {
        if (enabled && items.size() == 0) {
            handler.sendEmptyMessageDelayed(101, 1200);
        }
    }


    private void removeFirstChild() {
        if (container.getChildCount() > 0) {
            View child = getFirstView(container);
            if (child != null) {
                ViewUtils.removeFromParent(child);
            }
        }
    }

    private void showNextItem() {
        // The subclass picks the item; it is then removed by equality, which takes out the first
        // equal element in the list.
        T tempItem = takeNextItem(items);
        if (tempItem != null) {
            items.remove(tempItem);

            View newChild = createView(container);
            bindView(newChild, tempItem);
            attachView(container, newChild);

        }

        // Fires whenever fewer than two items remain, including when nothing was taken, so a
        // caller can refill the queue before it runs dry.
        if (emptyCallback != null && items.size() < 2) {
            emptyCallback.onEmpty();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 102) {
            // Drops any duplicate pending messages, so that at most one step happens per 1200 ms
            // cycle.
            handler.removeMessages(102);
            showNextItem();
            return true;
        } else if (msg.what == 101) {
            handler.removeMessages(101);
            removeFirstChild();
            return true;
        }
        return false;
    }


    private Animator createAppearAnimator() {
        AnimatorSet set = new AnimatorSet();
        // The animators have no target; the layout transition applies them to each view that
        // appears.
        set.playTogether(
                ObjectAnimator.ofFloat(null, "ScaleX", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "ScaleY", 0.0f, 1.0f),
                ObjectAnimator.ofFloat(null, "Alpha", 0.0f, 1.0f)
        );
        return set;
    }

    private Animator createDisappearAnimator() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(null, "Alpha", 1.0f, 0.0f)
        );
        return set;
    }

    private void onAppearEnd() {
        // For example, with maxVisible 3, the third view appearing makes the count 3, and the
        // oldest view is removed, leaving 2.
        if (container.getChildCount() >= maxVisible) {
            removeFirstChild();
        }
        // The chain continues only while the queue is running; stop() breaks it by clearing
        // messages and this flag.
        if (enabled) {
            if (items.size() > 0) {
                handler.sendEmptyMessageDelayed(102, 1200);
            } else {
                handler.sendEmptyMessageDelayed(101, 1200);
            }
        }
    }

    private LayoutTransition createLayoutTransition() {
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, this.createAppearAnimator());
        // Both animations last 200 ms, well inside the 1200 ms gap between steps.
        transition.setDuration(LayoutTransition.APPEARING, 200);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);

        transition.setAnimator(LayoutTransition.DISAPPEARING, this.createDisappearAnimator());
        transition.setDuration(LayoutTransition.DISAPPEARING, 200);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);

        transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
        transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

        transition.addTransitionListener(new LayoutTransition.TransitionListener() {

            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // The end of an appear animation drives the next step. The end of a disappear
                // animation only reschedules when the queue is empty, because removals during
                // normal display come from onAppearEnd.
                if (transitionType == LayoutTransition.APPEARING) {
                    onAppearEnd();
                } else if (transitionType == LayoutTransition.DISAPPEARING) {
                    scheduleIfEmpty();
                }
            }
        });
        return transition;
    }


    public static abstract class AnimatedLayoutQueue<T> extends AnimatedViewQueue<T> {

        private
        @LayoutRes
        int layoutRes;

        public AnimatedLayoutQueue(ViewGroup container, int maxVisible, @LayoutRes int layoutRes) {
            super(container, maxVisible);
            this.layoutRes = layoutRes;
        }

        @Override
        public View createView(ViewGroup container) {
            // Inflated with attachToRoot set to false, so the view joins the container only in
            // attachView, after it has been bound.
            return LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        }

        @Override
        public T takeNextItem(List<T> items) {
            // Taking index 0 makes the queue first-in first-out.
            if (items.size() > 0) {
                return items.get(0);
            }
            return null;
        }

        @Override
        public View getFirstView(ViewGroup container) {
            // Index 0 is the oldest view, because attachView always appends at the end.
            return container.getChildAt(0);
        }

        @Override
        public void attachView(ViewGroup container, View newChild) {
            container.addView(newChild);
        }
    }
}
