/*
 * Draws a horizontal range bar with a low and a high thumb whose positions are percentages from 0
 * to 100, and a label above each thumb showing its value plus a unit. Attributes are read once in
 * the constructor. Each measure pass rebuilds the bar, progress and thumb rectangles in
 * updateLayout, and updateRects moves the span and thumbs whenever a value changes. A touch is
 * mapped to a region code that decides which thumb moves, the setters keep the minimum gap between
 * the thumbs, and the listener hears start, change and end. onDraw paints the drawables first and
 * the two labels over them.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 控制条控件(左右两个游标控制的进度条),带文本提示
 */
public class DoubleSeekTextBar extends View {

    /**
     * A negated attribute in a state set means "not enabled", so STATE_DISABLED matches state-list
     * items that ask for state_enabled false. Only the dragged thumb gets STATE_PRESSED, and it is
     * reset to STATE_ENABLED on up or cancel.
     */
    protected static final int[] STATE_ENABLED = {android.R.attr.state_enabled};
    protected static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    protected static final int[] STATE_PRESSED = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    //文本背景
    protected Drawable textDrawable;

    //进度Drawable
    protected Drawable progressDrawable;
    //正常状态下的背景
    protected Drawable bgNormalDrawable;

    //左右控制游标
    protected Drawable lowDrawable, highDrawable;

    //总体控件范围
    protected Rect contentRect;

    //整个背景区域
    protected Rect barRect;

    //进度区域
    protected Rect progressRect;

    //游标范围(整个滑动条左右游标所占范围)
    protected Rect lowRect, highRect;

    /**
     * Optional. updateRects calls it, so it hears changes made during layout as well as from
     * touch.
     */
    protected DoubleSeekListener seekListener;

    //当前触摸区域
    protected int touchState = 6;

    //左右的进度,0~100
    protected float progressLow = 0, progressHigh = 100;

    //控制条的长度范围[0-totalWidth],在此范围内拖动来进行进度的调节
    protected float trackWidth = 0;


    /**
     * 配置参数...
     **/
    //滑动条的高度(不超过绘制高度)
    protected float barHeight = 0;

    //绘制的高度=height-paddingTop
    protected float drawHeight = 0;

    //文本的尺寸
    protected float textSize = 28;
    //文本颜色
    protected int textLeftColor  = Color.BLACK;
    protected int textRightColor  = Color.BLACK;


    /**
     * Horizontal padding inside each label. It is added on both sides of the text width and is
     * also the text's x offset.
     */
    protected float textWGap = 0;
    protected float textHGap = 0;
    /**
     * Space between the bottom of a label and the top of its thumb.
     */
    protected float textGap = 0;

    /**
     * loadAttributes replaces this with the unit attribute, or with an empty string when that
     * attribute is absent.
     */
    protected String unitText = "px";//非空字符串
    protected Rect leftTextRect;
    protected Rect rightTextRect;
    protected Paint textLeftPaint;
    protected Paint textRightPaint;

       //配置参数...
    //两个滑动点的最小间距[0-100],progress的默认值为0
    protected float progressGap = 0;


    public DoubleSeekTextBar(Context context) {
        this(context, null);
    }

    public DoubleSeekTextBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so attributes are loaded once, before any measure or draw.
     */
    public DoubleSeekTextBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * The order sets the stacking: the track, then the selected span, then the two thumbs on top.
     */
    protected void drawDrawables(Canvas canvas) {
        drawDrawable(canvas, bgNormalDrawable, barRect);
        drawDrawable(canvas, progressDrawable, progressRect);
        drawDrawable(canvas, lowDrawable, lowRect);
        drawDrawable(canvas, highDrawable, highRect);
    }

    /**
     * A missing drawable is skipped, so any of the images may be left out of the attributes.
     */
    protected void drawDrawable(Canvas canvas, Drawable drawable, Rect area) {
        if (drawable != null) {
            drawable.setBounds(area);
            drawable.draw(canvas);
        }
    }

    /**
     * Each label is anchored to its end of the progress span, which is the centre of its thumb,
     * and sits above the thumb's top. It is pushed back inside the bar's horizontal extent if it
     * would stick out.
     */
    protected void drawTexts(Canvas canvas){
        drawLeftText(canvas, progressRect.left, lowRect.top, barRect.left, barRect.right,getLeftText());
        drawRightText(canvas, progressRect.right, highRect.top, barRect.left, barRect.right,getRightText());
    }


    /**
     * Paints the optional background over textRect, then draws the text textWGap in from the left.
     * The baseline sits at the top plus half of (rect height + text height); for a 30 px rect at
     * top 10 with 12 px text, that is 10 + 42/2 = 31.
     */
    protected void drawLabel(Canvas canvas,
                             Rect textRect,
                             Drawable textDrawable,
                             Paint textPaint,String text,int textHeight){
        if (textDrawable != null) {
            textDrawable.setBounds(textRect);
            textDrawable.draw(canvas);
        }

        if (text != null) {
            canvas.drawText(text, textRect.left + textWGap, textRect.top + (textRect.height() + textHeight)/2, textPaint);
        }
    }

    /**
     * Region codes: 1 low thumb, 2 high thumb, 5 inside the selected span, 3 on the bar left of
     * the span, 4 on the bar right of it, 6 elsewhere. Thumbs are tested first, so they win where
     * they overlap the bar. A point exactly on a span edge counts as 5. The bar regions use the
     * thumbs' vertical extent, which is the full height below the top padding.
     */
    protected int getTouchArea(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        //左游标
        if (isInside(x, y, lowRect)) {
            return 1;
        }
        //右游标
        if (isInside(x, y, highRect)) {
            return 2;
        }
        //进度条
        if (isInRange(x, y, progressRect,highRect)) {
            return 5;
        }
        //选中左边
        if (isInLowRange(x, y, barRect, progressRect,lowRect)) {
            return 3;
        }

        //选中右边
        if (isInHighRange(x, y, barRect, progressRect,highRect)) {
            return 4;
        }

        return 6;
    }

    /**
     * Not clamped: an x left of the bar gives a negative value, and the setters clamp it. With the
     * bar spanning 20 to 220, x = 70 gives 100 * 50 / 200 = 25.
     */
    protected float progressAt(float x) {
        return 100f * (x - barRect.left) / barRect.width();
    }

    protected Rect measureText(Paint paint,String text) {
        Rect res = new Rect();
        paint.getTextBounds(text, 0, text.length(), res);
        return res;
    }


    /**
     * 获取进度
     *
     * @return 进度
     */
    public float getOffsetLow() {
        // Bounded only on read, so a starting value outside the range is drawn and labelled at the
        // limit.
        return Math.max(0, progressLow);
    }

    /**
     * 获取进度
     *
     * @return 进度
     */
    public float getOffsetHigh() {
        return Math.min(100, progressHigh);
    }

    public float getGap() {
        return Math.min(Math.max(progressGap, 0), 100);
    }

    /**
     * Concatenates the float as Java prints it, so 25 shows as "25.0" followed by the unit.
     */
    public String getLeftText(){
        return ""+getOffsetLow()+(unitText==null?"":unitText);
    }


    public String getRightText(){
        return ""+getOffsetHigh()+(unitText==null?"":unitText);
    }

    /**
     * The paint is built on first use and cached, so its size and colour are the values loaded at
     * that time.
     */
    protected Paint getTextLeftPain() {
        if (textLeftPaint == null) {
            textLeftPaint = createTextPaint();
            textLeftPaint.setColor(textLeftColor);
        }
        return textLeftPaint;
    }

    protected Paint getTextRightPain() {
        if (textRightPaint == null) {
            textRightPaint = createTextPaint();
            textRightPaint.setColor(textRightColor);
        }
        return textRightPaint;
    }

    /**
     * Reads the images, bar height, starting progress, gap and text style, then marks all
     * drawables enabled. If an exception occurs it is printed and the attributes not yet read keep
     * their field defaults. The array is recycled either way.
     */
    protected void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DoubleProgressBar);
        try {
            lowDrawable = typedArray.getDrawable(R.styleable.DoubleProgressBar_dpb_low_src);
            highDrawable = typedArray.getDrawable(R.styleable.DoubleProgressBar_dpb_high_src);
            textDrawable = typedArray.getDrawable(R.styleable.DoubleProgressBar_dpb_text_src);
            bgNormalDrawable = typedArray.getDrawable(R.styleable.DoubleProgressBar_dpb_bg_normal);
            progressDrawable = typedArray.getDrawable(R.styleable.DoubleProgressBar_dpb_bg_progress);
            barHeight = typedArray.getDimension(R.styleable.DoubleProgressBar_dpb_bar_height, 0);
            // Starting values are not checked against the gap here.
            progressLow = typedArray.getFloat(R.styleable.DoubleProgressBar_dpb_low_progress, 0);
            progressHigh = typedArray.getFloat(R.styleable.DoubleProgressBar_dpb_high_progress, 100);
            //进度间距
            progressGap = typedArray.getFloat(R.styleable.DoubleProgressBar_dpb_progress_gap, 0);
            progressGap = Math.max(Math.min(100, progressGap), 0);

            textSize = typedArray.getDimension(R.styleable.DoubleProgressBar_dpb_text_size, 13);
            textLeftColor = typedArray.getColor(R.styleable.DoubleProgressBar_dpb_text_left_color, Color.BLACK);
            textRightColor = typedArray.getColor(R.styleable.DoubleProgressBar_dpb_text_right_color, Color.BLACK);
            textWGap = typedArray.getDimension(R.styleable.DoubleProgressBar_dpb_text_w_gap, 0);
            textHGap = typedArray.getDimension(R.styleable.DoubleProgressBar_dpb_text_h_gap, 0);

            textGap = typedArray.getDimension(R.styleable.DoubleProgressBar_dpb_text_gap, 0);

            unitText = typedArray.getString(R.styleable.DoubleProgressBar_dpb_text_unit);
            if(unitText == null){
                unitText = "";
            }

            updateDrawableStates(STATE_ENABLED);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }


    /**
     * Creates the rects on the first call even for an empty size, so later draws find them
     * non-null. With a zero width or height nothing else changes.
     */
    protected void updateLayout(int measureWidth, int measureHeight) {
        if (contentRect == null)
            contentRect = new Rect();
        if (barRect == null)
            barRect = new Rect();
        if (progressRect == null) {
            progressRect = new Rect();
        }
        if (lowRect == null)
            lowRect = new Rect();
        if (highRect == null)
            highRect = new Rect();

        if (measureWidth < 1 || measureHeight < 1)
            return;
        contentRect.set(0, 0, measureWidth, measureHeight);
        //除去paddingTop后的总高度
        //获取 paddingTop
        int paddingTop = getPaddingTop();
        //绘制的高度=height-paddingTop
        drawHeight = Math.max(measureHeight - paddingTop, 0);

        //滑动条高度不超过绘制高度
        barHeight = Math.min(drawHeight, barHeight);


        //游标宽度的一半(按绘制高度等比缩放)
        float lowRadio = 0, highRadio = 0;

        // Half a thumb's width when its image is scaled so its height fills drawHeight. A 40x80
        // image in a 60 px draw height gives 60 * 40 / 80 / 2 = 15.
        if(lowDrawable != null) {
            lowRadio = 1f * drawHeight * lowDrawable.getIntrinsicWidth() / lowDrawable.getIntrinsicHeight() / 2;
        }
        if(highDrawable != null) {
            highRadio = 1f * drawHeight * highDrawable.getIntrinsicWidth() / highDrawable.getIntrinsicHeight() / 2;
        }

        // The bar starts half a low thumb from the left and ends half a high thumb from the right,
        // so a thumb centred on either end stays inside the view. With width 300 and both halves
        // at 15, the track is 270.
        trackWidth = Math.max(0, measureWidth - lowRadio - highRadio);

        float cy = (drawHeight - barHeight) / 2 + paddingTop;
        //底部背景
        barRect.set((int) (lowRadio), (int) (cy + 0.5f), (int) (lowRadio + trackWidth), (int) (cy + barHeight + 0.5f));

        //游标
        lowRect.set(0, paddingTop, (int) (lowRadio * 2), measureHeight);

        //右侧游标
        highRect.set(0, paddingTop, (int) (highRadio * 2), measureHeight);

        // The thumbs were placed at x 0 above. This moves them and the span to the current
        // progress and also notifies the listener.
        updateRects(getOffsetLow(), getOffsetHigh());

    }


    /**
     * Inclusive on every side, unlike Rect.contains, which excludes the right and bottom edges.
     */
    protected boolean isInside(float x, float y, Rect rect) {
        return (x >= rect.left) && (x <= rect.right) && (y >= rect.top) && (y <= rect.bottom);
    }

    /**
     * The x test uses the first rect and the y test uses the second, so the span can be hit over
     * the full thumb height.
     */
    protected boolean isInRange(float x, float y, Rect rect,Rect highRect) {
        return (x >= rect.left) && (x <= rect.right) && (y >= highRect.top) && (y <= highRect.bottom);
    }

    protected boolean isInHighRange(float x, float y, Rect rect,Rect progressRect,Rect highRect) {
        return (x >= progressRect.right) && (x <= rect.right)  && (y >= highRect.top) && (y <= highRect.bottom);
    }

    protected boolean isInLowRange(float x, float y, Rect rect,Rect progressRect,Rect lowRect) {
        return (x >= rect.left) && (x <= progressRect.left)  && (y >= lowRect.top) && (y <= lowRect.bottom);
    }

    /**
     * Puts the label's right edge at posWidth and its bottom textGap above posHeight. If the label
     * would start left of barLeft, it is moved so it starts at barLeft and keeps its width.
     */
    protected void drawLeftText(Canvas canvas,
                                int posWidth,
                                int posHeight,
                                int barLeft,
                                int barRight,
                                String text){
        if(text == null){
            return ;
        }


        Paint textPaint = getTextLeftPain();
        if (leftTextRect == null) {
            leftTextRect = new Rect();
        }
        Rect bound = measureText(textPaint,text);
        int textWidth = bound.width();
        int textHeight = bound.height();

        leftTextRect.right = posWidth;
        leftTextRect.left = (int) (leftTextRect.right - textWidth - (textWGap * 2));

        leftTextRect.bottom = (int) (posHeight - textGap);
        leftTextRect.top = (int) (leftTextRect.bottom - (textHGap * 2) - textHeight);


        if (leftTextRect.left < barLeft) {
            // width() is read before either edge changes, so right becomes barLeft plus the
            // original width. The next line then sets left.
            leftTextRect.left = leftTextRect.right = barLeft + leftTextRect.width();
            leftTextRect.left = barLeft;
        }

        drawLabel(canvas,leftTextRect,textDrawable,textPaint,text,textHeight);
    }



    /**
     * Mirrors drawLeftText. The label's left edge is at the high end of the span, and if it passes
     * barRight it is moved left so it ends there.
     */
    protected void drawRightText(Canvas canvas,
                                int posWidth,
                                int posHeight,
                                int barLeft,
                                int barRight,
                                String text){
        if(text == null){
            return ;
        }

        Paint textPaint = getTextRightPain();
        if (rightTextRect == null) {
            rightTextRect = new Rect();
        }

        Rect bound = measureText(textPaint,text);
        int textWidth = bound.width();
        int textHeight = bound.height();


        rightTextRect.left = posWidth;
        rightTextRect.right = (int) (rightTextRect.left + textWidth + (textWGap * 2)+0.5);

        rightTextRect.bottom = (int) (posHeight - textGap);
        rightTextRect.top = (int) (rightTextRect.bottom - (textHGap * 2) - textHeight);


        if (rightTextRect.right > barRight) {
            rightTextRect.left = barRight - rightTextRect.width();
            rightTextRect.right = barRight;
        }
        drawLabel(canvas,rightTextRect,textDrawable,textPaint,text,textHeight);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawDrawables(canvas);
        drawTexts(canvas);
    }

    /**
     * Layout is redone on every measure pass, which also fires onProgressChanged through
     * updateRects.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        updateLayout(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Always returns true so the whole gesture comes here, and a disabled bar swallows touches
     * without acting. A press picks the region and may jump a thumb to x. A move drags only when
     * the press began on a thumb (state 1 or 2). Up or cancel resets both thumbs and reports the
     * end.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() == false) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            if(seekListener != null) {
                seekListener.onSeekStart();
            }

            touchState = getTouchArea(event);
            if (touchState == 1) {
                applyState(lowDrawable, STATE_PRESSED);
            } else if (touchState == 2) {
                applyState(highDrawable, STATE_PRESSED);
            } else if (touchState == 3) {//选中左边
                applyState(lowDrawable, STATE_PRESSED);
                setProgressLow(progressAt(event.getX()));
            } else if (touchState == 4) {//选中右边
                applyState(highDrawable, STATE_PRESSED);
                setProgressHigh(progressAt(event.getX()));
            } else if (touchState == 5){
                // Inside the span the nearer edge moves. With the span from 100 to 300 and x =
                // 250, 150 > 50, so the high thumb goes to x. A tie goes to the low thumb.
                if(event.getX() - progressRect.left > progressRect.right - event.getX()){
                    //选中右边
                    applyState(highDrawable, STATE_PRESSED);
                    setProgressHigh(progressAt(event.getX()));
                } else {
                    applyState(lowDrawable, STATE_PRESSED);
                    setProgressLow(progressAt(event.getX()));
                }
            }

            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touchState == 1) {
                setProgressLow(progressAt(event.getX()));
            } else if (touchState == 2) {
                setProgressHigh(progressAt(event.getX()));
            }

            refresh();
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            applyState(lowDrawable, STATE_ENABLED);
            applyState(highDrawable, STATE_ENABLED);
            if(seekListener != null) {
                seekListener.onSeekEnd();
            }
            refresh();
        }
        return true;
    }



    /**
     * 构建文本
     *
     * @return Paint
     */
    protected Paint createTextPaint() {
        // Left alignment makes drawText's x the text's left edge, which drawLabel offsets by
        // textWGap.
        Paint p = new Paint();
        p.setAntiAlias(true);//设置画笔锯齿效果
        p.setFilterBitmap(true);
        p.setDither(true);
        p.setTextSize(textSize);
        p.setTextAlign(Paint.Align.LEFT);
        return p;
    }

    protected void updateDrawableStates(int[] state) {
        applyState(lowDrawable, state);
        applyState(highDrawable, state);
        applyState(bgNormalDrawable, state);
        applyState(progressDrawable, state);
        applyState(textDrawable,state);
    }

    protected void refresh() {
        invalidate();
    }

    protected void applyState(Drawable drawable, int[] state) {
        if (drawable != null) {
            drawable.setState(state);
        }
    }

    /**
     * Pushes the enabled or disabled state set to every drawable and redraws.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            updateDrawableStates(STATE_ENABLED);
        } else {
            updateDrawableStates(STATE_DISABLED);
        }
        refresh();
    }

    /**
     * 设置进度最小间距
     *
     * @param gap 进度间距[0-100]
     */
    public void setProgressGap(float gap) {
        // Only stores the clamped gap. The current values are checked against it on the next
        // setProgressLow or setProgressHigh call.
        float newGap = Math.max(Math.min(100, gap), 0);
        if (progressGap != newGap) {
            this.progressGap = newGap;

        }
    }

    public void setGap(float gap){
        float value = Math.min(Math.max(gap, 0), 100);
        if (progressGap != value) {
            this.progressGap = value;

        }
    }


    public void setOnSeekBarChangeListener(DoubleSeekListener listener) {
        this.seekListener = listener;
    }

    /**
     * Clamps high to the range from gap to 100, then lowers low if needed so that low + gap does
     * not exceed high. With gap 10 and low 50, setting high to 55 gives low 45. If the value is
     * unchanged, nothing runs, including the listener.
     */
    public void setProgressHigh(float progressHigh) {
        if (this.progressHigh != progressHigh) {
            float gap = getGap();
            this.progressHigh = Math.max(Math.min(progressHigh, 100), gap);
            this.progressLow = Math.min(Math.max(0, progressLow), Math.max(this.progressHigh - gap, 0));
            //update rects
            updateRects(getOffsetLow(), getOffsetHigh());
        }
    }

    /**
     * Clamps low to the range from 0 to 100 - gap and raises high to keep the gap. With gap 10 and
     * high 50, setting low to 45 gives high 55.
     */
    public void setProgressLow(float progressLow) {
        if (this.progressLow != progressLow) {
            float gap = getGap();
            this.progressLow = Math.min(Math.max(progressLow, 0), 100 - gap);
            this.progressHigh = Math.max(Math.min(100, progressHigh), Math.min(this.progressLow + gap, 100));
            //update rects
            updateRects(getOffsetLow(), getOffsetHigh());
        }
    }

    /**
     * Before the first measure there are no rects yet; updateLayout places them from the progress then.
     */
    protected void updateRects(float leftProgress, float rightProgress) {
        if (barRect == null) return;
        float posLeft = barRect.width() * leftProgress / 100;
        float posRight = barRect.width() * rightProgress / 100;

        progressRect.set((int) (barRect.left + posLeft), barRect.top, (int) (barRect.left + posRight), barRect.bottom);

        // The low thumb is twice barRect.left wide, so placing its left edge at posLeft centres it
        // on the span's left end, within a pixel of rounding. The high thumb is centred on the
        // right end directly.
        lowRect.offsetTo((int) (posLeft), lowRect.top);
        highRect.offsetTo((int) (barRect.left + posRight - highRect.width() / 2f), highRect.top);
        if (seekListener != null) {
            seekListener.onProgressChanged(this, leftProgress, rightProgress);
        }
    }

    /**
     * onSeekStart fires on each press and onSeekEnd on each release or cancel. onProgressChanged
     * can also fire outside a gesture, from layout or setters.
     */
    public interface DoubleSeekListener {
        void onProgressChanged(DoubleSeekTextBar seekBar, float lowProgress, float highProgress);

        void onSeekStart();

        void onSeekEnd();
    }

}
