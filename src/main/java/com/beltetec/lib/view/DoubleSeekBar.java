/*
 * Implements a range slider with low and high thumbs on a horizontal track, holding both ends as
 * percentages. onMeasure lays out the track and thumb rectangles from the measured size and thumb
 * aspect ratios. updateProgress turns the percentages into bar and thumb positions and reports
 * them to the listener, and onDraw paints four drawables into those rectangles. On press, hitTest
 * classifies the touch: a thumb is dragged, and a press on the track jumps an end there. The
 * setters clamp both ends to 0–100, at least getGap() apart.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双进度条
 */
public class DoubleSeekBar extends View {


    public interface SeekListener {
        void onStartTracking();

        void onStopTracking();

        void onProgressChanged(DoubleSeekBar seekBar, float lowProgress, float highProgress);
    }

    /**
     * Set on a thumb while it is pressed, so a state-list drawable can show its pressed look;
     * EMPTY_STATE_SET restores the normal look.
     */
    private final static int[] PRESSED_FOCUSED_STATE_SET = {android.R.attr.state_pressed,
            android.R.attr.state_window_focused};
    private final static int[] EMPTY_STATE_SET = {};

    /**
     * No thumb is active before the first touch.
     */
    private int touchTarget = NONE;

    /**
     * hitTest results: a thumb itself, the filled range between the ends, or the track left or
     * right of that range.
     */
    public static final int NONE = 6;
    public static final int LOW = 1;
    public static final int HIGH = 2;
    public static final int GAP_BOTH = 5;
    public static final int GAP_LOW = 3;
    public static final int GAP_HIGH = 4;

    //=============进度条的位置区域================
    private Drawable backgroundDrawable;
    private Drawable progressDrawable;
    private Drawable lowDrawable;
    private Drawable highDrawable;

    private Rect trackRect;
    private Rect progressRect;
    private Rect lowThumbRect;
    private Rect highThumbRect;

    //=============进度条比例================
    private float lowProgress = 0;
    private float highProgress = 100;

    /**
     * Track width in pixels after half a thumb width is reserved at each end.
     */
    private float usableWidth = 0;
    private float barHeight = 0;
    private float gap = 0;//百分比间隙


    //=============进度监听================
    private SeekListener listener;


    public DoubleSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void drawAll(Canvas canvas) {
        //(1)绘制背景
        drawPart(canvas, backgroundDrawable, trackRect);
        //(2)绘制进度
        drawPart(canvas, progressDrawable, progressRect);
        //(3)绘制箭头
        drawPart(canvas, lowDrawable, lowThumbRect);
        //(4)绘制箭头
        drawPart(canvas, highDrawable, highThumbRect);
    }

    private void drawPart(Canvas canvas, Drawable drawable, Rect rect) {
        if (drawable != null) {
            drawable.setBounds(rect);
            drawable.draw(canvas);
        }
    }

    public float getGap() {
        // Clamped to 0–100 so the gap can never push an end past the track.
        return Math.min(Math.max(gap, 0), 100);
    }

    /**
     * 通过触屏事件获取进度
     */
    private float toProgress(float x) {
        Rect trackRect = this.trackRect;
        // Maps an x in view pixels to a track percentage, e.g. a track from 20 to 220 and x 70
        // give 25. Points off the track fall outside 0–100, and the setters clamp them.
        return (x - trackRect.left) * 100 / trackRect.width();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DoubleProgressBar);
        try {
            backgroundDrawable = a.getDrawable(R.styleable.DoubleProgressBar_dpb_bg_normal);
            progressDrawable = a.getDrawable(R.styleable.DoubleProgressBar_dpb_bg_progress);
            lowDrawable = a.getDrawable(R.styleable.DoubleProgressBar_dpb_low_src);
            highDrawable = a.getDrawable(R.styleable.DoubleProgressBar_dpb_high_src);

            barHeight = a.getDimension(R.styleable.DoubleProgressBar_dpb_bar_height, 0);

            // XML progress is stored unclamped; getOffsetLow and getOffsetHigh clamp it at layout.
            lowProgress = a.getFloat(R.styleable.DoubleProgressBar_dpb_low_progress, 0);
            highProgress = a.getFloat(R.styleable.DoubleProgressBar_dpb_high_progress, 100);

            lowDrawable.setState(EMPTY_STATE_SET);
            highDrawable.setState(EMPTY_STATE_SET);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            a.recycle();
        }
    }

    private void layoutThumbs(int width, int height) {
        if (trackRect == null) {
            trackRect = new Rect();
        }

        if (progressRect == null) {
            progressRect = new Rect();
        }

        if (lowThumbRect == null) {
            lowThumbRect = new Rect();
        }

        if (highThumbRect == null) {
            highThumbRect = new Rect();
        }

        // The bar is capped at the view height so it cannot overflow vertically.
        this.barHeight = Math.min(height, barHeight);

        float low = 0;
        float height2 = 1f * height;
        if (lowDrawable != null) {
            int w = lowDrawable.getIntrinsicWidth();
            int h = lowDrawable.getIntrinsicHeight();
            // Each thumb is scaled to the full view height with its aspect ratio kept, and low is
            // half that width; e.g. a 40 by 80 thumb in a 60 px view is 30 px wide, so low is 15.
            low = height2 * w / h / 2f;
        }

        float high = 0;
        if (highDrawable != null) {
            int w = highDrawable.getIntrinsicWidth();
            int h = highDrawable.getIntrinsicHeight();
            high = height2 * w / h / 2f;
        }

        // The track runs from low to width - high, so a thumb centred on either end stays inside
        // the view; the floor of 0 covers views narrower than both half-thumbs.
        this.usableWidth = width - low - high;
        this.usableWidth = Math.max(0, usableWidth);

        float barTop = (height - barHeight) / 2;
        trackRect.set((int) (low), (int) barTop, (int) (usableWidth + low), (int) (barTop + barHeight));

        // Thumb rects get their full scaled width here; updateProgress moves only their x.
        lowThumbRect.set(0, 0, (int) (2 * low), height);
        highThumbRect.set(0, 0, (int) (2 * high), height);
        updateProgress(getOffsetLow(), getOffsetHigh());
    }

    private boolean inRect(float x, float y, Rect rect) {
        return x >= rect.left && x <= rect.right && y >= rect.top && y <= rect.bottom;
    }

    private float getOffsetHigh() {
        return Math.min(100, highProgress);
    }

    private float getOffsetLow() {
        return Math.max(0, lowProgress);
    }

    /**
     * y is ignored, so a press anywhere in the bar's x range counts, even above or below it.
     */
    private boolean inRange(float x, float y, Rect rect) {
        return x >= rect.left && x <= rect.right;
    }

    private boolean inHighGap(float x, float y, Rect lineRect, Rect range) {
        return x >= range.right && x <= lineRect.right;
    }

    private boolean inLowGap(float x, float y, Rect lineRect, Rect range) {
        return x >= lineRect.left && x <= range.left;
    }

    private void refresh() {
        invalidate();
    }

    private void updateProgress(float progressLow, float progressHigh) {

        // e.g. a track 200 wide starting at x 20, with low 25 and high 75, gives offsets 50 and
        // 150, so the bar spans x 70 to 170.
        float low = trackRect.width() * progressLow / 100f;
        float high = trackRect.width() * progressHigh / 100f;

        progressRect.set((int) (trackRect.left + low), trackRect.top, (int) (trackRect.left + high), trackRect.bottom);

        // The track starts at the low thumb's half width, so putting its left edge at the offset
        // centres it on the bar's low end.
        lowThumbRect.offsetTo((int) (low), lowThumbRect.top);
        highThumbRect.offsetTo((int) (trackRect.left + high - highThumbRect.width() / 2f), highThumbRect.top);
        // The listener also hears every layout pass, since onMeasure ends up here.
        if (listener != null) {
            listener.onProgressChanged(this, progressLow, progressHigh);
        }
    }

    public int hitTest(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Thumbs are tested before the bar, so a press on a thumb drags it; where the thumbs
        // overlap, low wins.
        if (inRect(x, y, lowThumbRect)) {
            return LOW;
        }
        if (inRect(x, y, highThumbRect)) {
            return HIGH;
        }

        if (inRange(x, y, progressRect)) {
            return GAP_BOTH;
        }
        if (inLowGap(x, y, trackRect, progressRect)) {
            return GAP_LOW;
        }
        if (inHighGap(x, y, trackRect, progressRect)) {
            return GAP_HIGH;
        }

        return NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAll(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        layoutThumbs(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // onStartTracking is called at touch down and onStopTracking at touch up.
            if (listener != null) {
                listener.onStartTracking();
            }
            touchTarget = hitTest(event);

            // A press on a thumb only changes its look; the value follows on MOVE events.
            if (touchTarget == LOW) {
                lowDrawable.setState(PRESSED_FOCUSED_STATE_SET);
            } else if (touchTarget == HIGH) {
                highDrawable.setState(PRESSED_FOCUSED_STATE_SET);
            } else if (touchTarget == GAP_LOW) {
                lowDrawable.setState(PRESSED_FOCUSED_STATE_SET);
                setProgressLow(toProgress(event.getX()));
            } else if (touchTarget == GAP_HIGH) {
                highDrawable.setState(PRESSED_FOCUSED_STATE_SET);
                setProgressHigh(toProgress(event.getX()));
            } else if (touchTarget == GAP_BOTH) {

                // The closer end jumps to the press, e.g. a bar from 70 to 170 and x 150 are 80
                // and 20 away, so high moves; ties go to low.
                if ((event.getX() - progressRect.left) > (progressRect.right - event.getX())) {
                    highDrawable.setState(PRESSED_FOCUSED_STATE_SET);
                    setProgressHigh(toProgress(event.getX()));
                } else {
                    lowDrawable.setState(PRESSED_FOCUSED_STATE_SET);
                    setProgressLow(toProgress(event.getX()));
                }
            }

            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only presses that began on a thumb follow the finger; an end jumped by a track press
            // stays put.
            if (touchTarget == LOW) {
                setProgressLow(toProgress(event.getX()));
            } else if (touchTarget == HIGH) {
                setProgressHigh(toProgress(event.getX()));
            }
            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (lowDrawable != null) {
                lowDrawable.setState(EMPTY_STATE_SET);
            }
            if (highDrawable != null) {
                highDrawable.setState(EMPTY_STATE_SET);
            }
            if (listener != null) {
                listener.onStopTracking();
            }
            refresh();
        }
        // Returning true keeps the whole gesture, so MOVE and UP events keep arriving.
        return true;
    }

    public void setOnSeekBarChangeListener(SeekListener listener) {
        this.listener = listener;
    }

    public void setProgressHigh(float highProgress) {
        // An unchanged value returns early and does not notify the listener.
        if (this.highProgress != highProgress) {
            float gapPercent = getGap();

            highProgress = Math.min(highProgress, 100);
            // High is raised to at least the gap, and low is then capped at high - gap; e.g. with
            // gap 10, a request of 5 sets high to 10 and low to 0.
            this.highProgress = Math.max(highProgress, gapPercent);

            float le = Math.max(this.highProgress - gapPercent, 0);
            this.lowProgress = Math.min(Math.max(0, lowProgress), le);

            updateProgress(this.lowProgress, this.highProgress);
        }
    }

    public void setProgressLow(float lowProgress) {
        if (this.lowProgress != lowProgress) {
            float gapPercent = getGap();
            lowProgress = Math.max(lowProgress, 0);
            this.lowProgress = Math.min(lowProgress, 100 - gapPercent);

            // High is pulled up to low + gap, capped at 100; e.g. with gap 10, a request of 95
            // clamps low to 90 and makes high at least 100.
            this.highProgress = Math.max(Math.min(100, highProgress), Math.min(this.lowProgress + gapPercent, 100));
            updateProgress(this.lowProgress, this.highProgress);
        }
    }
}
