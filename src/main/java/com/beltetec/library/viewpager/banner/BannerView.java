/*
 * Shows pages in a ViewPager that advance on their own and wrap around. The pager's
 * LoopPagerAdapter pads the caller's adapter with a copy page at each end. Once a scroll settles
 * on a copy, the view jumps without animation to the real page. A Handler message moves one page
 * per interval, and the next message is scheduled when the pager comes to rest. A paused flag, set
 * by touch, by mid-scroll movement and by detaching, blocks both scheduling and moving.
 */
package com.beltetec.library.viewpager.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    public interface OnSelectListener {
        public void onSelect(int index);
    }

    /**
     * Milliseconds between advances; setTime keeps it non-negative.
     */
    private long interval = 1500;

    /**
     * While this is set, scheduleNext and scrollToNext do nothing.
     */
    private boolean paused = false;

    /**
     * Only message 1 moves the pager; the next one is posted by onPageScrolled once that move
     * settles.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                removeMessages(1);
                scrollToNext();
            }
        }
    };
    private LoopPagerAdapter adapter;
    private ViewPager pager;
    private boolean autoPlay = true;
    private OnSelectListener selectListener;

    public BannerView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs,
            @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        pager = new ViewPager(context);
        ViewGroup.LayoutParams layoutParams = pager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        pager.setLayoutParams(layoutParams);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The pager keeps this one adapter for its whole life; setAdapter only swaps what it
        // wraps.
        adapter = new LoopPagerAdapter(null);
        pager.setAdapter(adapter);
        addView(pager, 0);
    }

    /**
     * Replaces any pending advance, so repeated calls never stack messages.
     */
    private void scheduleNext() {
        if (!paused && autoPlay) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, getTime());
        }
    }

    /**
     * With three real pages the count is 5: from item 3 it scrolls to 4, the copy of real page 0,
     * and the idle jump then moves to 1.
     */
    private void scrollToNext() {
        if (!paused && autoPlay && adapter.canLoop()) {
            int count = adapter.getCount();
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        if (adapter.canLoop()) {
            // Item 1 is the first real page.
            pager.setCurrentItem(1, false);
            scheduleNext();
        }
    }

    /** Shows the adapter's pages from the first and starts the auto-play: refresh under its callers' other name. */
    public void start() {
        refresh();
    }

    public long getTime() {
        if (interval < 0) {
            return 1500;
        }
        return interval;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        paused = false;
        pager.addOnPageChangeListener(this);
        if (adapter.canLoop()) {
            scheduleNext();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels all pending messages so nothing moves the pager after it leaves the window.
        pager.removeOnPageChangeListener(this);
        paused = true;
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A finger down pauses play; lifting or cancelling resumes it with a full delay.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            paused = true;
        }
        else if (ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            paused = false;
            if (adapter.canLoop()) {
                scheduleNext();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            if (adapter.canLoop()) {
                int currentItem = pager.getCurrentItem();
                int count = adapter.getCount();
                // With a count of 5, item 0 goes to 3 and item 4 goes to 1.
                if (currentItem == 0) {
                    pager.setCurrentItem(count - 2, false);
                }
                else if (currentItem == count - 1) {
                    pager.setCurrentItem(1, false);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of exactly 0 means the pager is at rest, which resumes play; any other offset
        // is a scroll in progress.
        if (positionOffset == 0) {
            paused = false;
            if (adapter.canLoop()) {
                scheduleNext();
            }
        }
        else {
            paused = true;
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (null != selectListener) {
            // For example, item 4 of 5 is reported as real index 0.
            selectListener.onSelect(adapter.getRealPosition(position));
        }
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visibility) {
        super.onWindowSystemUiVisibilityChanged(visibility);
        // Restarts the timer when the system bars return; scrollToNext still requires canLoop
        // before it moves.
        if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
            scheduleNext();
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter.setRealAdapter(adapter);
        refresh();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTime(long time) {
        // Negative times are ignored; zero is accepted.
        if (time < 0) {
            return;
        }
        interval = time;
    }
}
