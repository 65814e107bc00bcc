/*
 * Draws a horizontal bar image for a value of percent out of max. onDraw paints the background
 * drawable into an offscreen bitmap, then repeated tiles of the progress drawable across the
 * filled share of the width. It masks that bitmap to a rounded rectangle and copies it, centred
 * vertically between the paddings, onto the view. Last, it draws an optional slider drawable at
 * the end of the filled part. Sizes, drawables, max and progress come from XML attributes in
 * loadAttributes, called from the constructor; setPercent and setMax redraw. The rounded bitmap is
 * held in cacheBitmap until the next onDraw releases it.
 */
package com.beltetec.lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ImageProgressBar extends View {
    private Paint paint;

    public ImageProgressBar(Context context) {
        this(context, null);
    }

    public ImageProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * Filled amount in units of max; getPercent lowers it to max when larger, while setPercent
     * stores any value given.
     */
    @IntRange(from = 0x0, to = Integer.MAX_VALUE)
    private int percent = 50;

    @IntRange(from = 0x1, to = Integer.MAX_VALUE)
    private int max = 100;

    /**
     * Bar height in pixels; onDraw draws nothing while it is 0 or less, and caps it at the view
     * height.
     */
    private float barHeight = 0;
    private float borderRadius = 0;
    /**
     * How far the slider may overhang each end of the bar, in pixels; a negative value, such as
     * the attribute default of -1, turns the end clamping off.
     */
    private float seekGap = 0;

    private Drawable backgroundDrawable;
    private Drawable progressDrawable;
    private Drawable seekDrawable;


    private long animTime = 1200;

    public long getAnimTime() {
        return animTime;
    }

    public void setAnimTime(long animTime) {
        this.animTime = animTime;
    }

    public float getBar_height() {
        return barHeight;
    }

    public int getMax() {
        return max;
    }

    /**
     * Values of 0 or less and unchanged values are ignored; any other value triggers a redraw.
     */
    public void setMax(int max) {
        if (this.max != max && max > 0) {
            this.max = max;
            invalidate();
        }
    }

    /**
     * Lazily creates the paint used to copy the rounded bitmap onto the view; bitmap filtering
     * smooths the small scale between the whole-pixel bitmap and the float bar size.
     */
    public Paint getPaint() {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }
        return paint;
    }

    /**
     * Clamps the stored field as a side effect: with percent 80 and max lowered to 50, the field
     * becomes 50 on this read.
     */
    public int getPercent() {
        if (percent > max) {
            percent = max;
        }

        return percent;
    }

    public void setPercent(int percent) {
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    /**
     * When an attribute is absent, max falls back to 1 and progress to 0, replacing the field
     * defaults of 100 and 50. On an exception the stack trace is printed and fields read before it
     * are kept. The TypedArray is recycled in every case.
     */
    public void loadAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ImageProgressBar);
        try {
            barHeight = typedArray.getDimension(R.styleable.ImageProgressBar_progress_height, 0);
            borderRadius = typedArray.getDimension(R.styleable.ImageProgressBar_border_radius, 0);
            max = typedArray.getInteger(R.styleable.ImageProgressBar_max, 1);
            percent = typedArray.getInteger(R.styleable.ImageProgressBar_progress, 0);

            backgroundDrawable = typedArray.getDrawable(R.styleable.ImageProgressBar_background_src);
            progressDrawable = typedArray.getDrawable(R.styleable.ImageProgressBar_progress_src);
            seekDrawable = typedArray.getDrawable(R.styleable.ImageProgressBar_seek_src);

            seekGap = typedArray.getDimension(R.styleable.ImageProgressBar_seek_gap, -1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    ValueAnimator animator;

    /**
     * Stops and drops any animator when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    Bitmap cacheBitmap;

    @Override
    protected void onDraw(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // Releases the rounded bitmap from the previous frame before a new one is built.
        if (!(cacheBitmap == null || cacheBitmap.isRecycled())) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }


        float bh = getBar_height();
        if (bh <= 0) {
            return;
        }
        float bw = width - getPaddingLeft() - getPaddingRight();
        if (bw < 0) {
            return;
        }

        if (bh > height) {
            bh = height;
        }
        // Rounds to whole pixels for the bitmap: a 299.6 px bar gives a 300 px wide cache. Sizes
        // that round to 0 stop drawing.
        int cacheWidth = (int) (bw + 0.5);
        int cacheHeight = (int) (bh + 0.5);
        if (cacheWidth <= 0 || cacheHeight <= 0) {
            return;
        }
        float start = getPaddingLeft();
        // Centres the bar vertically: a 60 px view with a 20 px bar starts at 20.
        float top = (height - bh) / 2;
        Bitmap cache = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(cache);
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, cacheWidth, cacheHeight);
            backgroundDrawable.draw(cacheCanvas);
        }
        // Filled width; for example, bw 300 with percent 50 of max 100 gives 150.
        float drawWidth = bw * getPercent() / getMax();

        if (progressDrawable != null) {
            int progressDrawableH = progressDrawable.getIntrinsicHeight();
            // Tile width keeps the drawable's aspect ratio at the cache height: a 20x10 drawable
            // in a 30 px bar gives 60 px tiles. A zero intrinsic height gives width 0, which skips
            // the loop.
            int progressDrawableW = progressDrawableH == 0 ? 0 : progressDrawable.getIntrinsicWidth() * cacheHeight / progressDrawableH;
            int px = (int) (drawWidth + 0.5);
            // For a 150 px fill, tiles start at 0, 60 and 120; each tile is drawn whole, so the
            // last one reaches 180.
            for (int i = 0; progressDrawableW > 0 && i < px; i += progressDrawableW) {
                progressDrawable.setBounds(i, 0, i + progressDrawableW, cacheHeight);
                progressDrawable.draw(cacheCanvas);
            }
        }
        //圆角处理
        if (cache != null) {
            // Draws the square cache through a BitmapShader into a same-size rounded rectangle, so
            // pixels outside the borderRadius corners stay transparent.
            cacheBitmap = Bitmap.createBitmap(cacheWidth, cacheHeight, Bitmap.Config.ARGB_8888);
            Canvas roundCanvas = new Canvas(cacheBitmap);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(cache, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));//方图设置像素渲染方式
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0, 0, cache.getWidth(), cache.getHeight());
            roundCanvas.drawRoundRect(rectF, borderRadius, borderRadius, paint);
        }

        if (cacheBitmap != null) {
            // Scales the rounded bitmap into the bar rectangle, starting at the left padding and
            // the centred top.
            canvas.drawBitmap(cacheBitmap, null, new RectF(start, top, start + bw, top + bh), getPaint());
        }
        // The unrounded bitmap is needed only as the shader source and is released here.
        cache.recycle();
        //绘制滑块
        if (seekDrawable != null) {

            // The slider spans the full view height, not just the bar. Its width keeps the
            // drawable's aspect ratio, computed in integer arithmetic: height 40 with a 20x40
            // drawable gives 20. Without an intrinsic size it is square.
            float seekDrawableW = seekDrawable.getIntrinsicWidth() > 0 && seekDrawable.getIntrinsicHeight() > 0
                    ? height * seekDrawable.getIntrinsicWidth() / seekDrawable.getIntrinsicHeight() : height;
            // Centres the slider on the end of the fill.
            float x = start + drawWidth - seekDrawableW / 2;
            //防止滑块超出范围
            if (seekGap >= 0) {
                // With start 10, bw 300, gap 0 and a 20 px slider, x stays between 10 and 290, so
                // the slider remains inside the bar.
                if (x < start - seekGap) {
                    x = start - seekGap;
                } else if (x > start + bw - seekDrawableW + seekGap) {
                    x = start + bw - seekDrawableW + seekGap;
                }
            }

            seekDrawable.setBounds((int) x, 0, (int) (x + seekDrawableW), 0 + height);
            seekDrawable.draw(canvas);
        }

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }
}
