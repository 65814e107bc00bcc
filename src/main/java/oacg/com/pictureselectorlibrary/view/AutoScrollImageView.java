/*
 * Draws an image resource scaled to the view's height, tiled across the width, and scrolls it
 * sideways on the UI thread. Each onDraw draws the tiles, advances position and posts the frame
 * runnable after speedTime, which invalidates and leads to the next onDraw; this self-rescheduling
 * chain is the animation. scrollEnabled decides whether onDraw posts the next frame, so stopScroll
 * ends the chain and startScroll restarts it with an invalidate. Detaching saves the scrolling
 * state, stops it and frees the bitmap; attaching resets the position and restores the state;
 * onDraw reloads the bitmap lazily.
 */
package oacg.com.pictureselectorlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import oacg.com.pictureselectorlibrary.R;

public class AutoScrollImageView extends View {


    /**
     * X offset in pixels of the first tile at or right of the left edge, kept in [0, imageWidth)
     * by advanceOffset.
     */
    private int position=0; //滚动的位置
    private int speedOffset=-1;   //滚动的速度,-1表示向右边滚动
    private int speedTime=50;  //刷新滚动时长，越小越快
    private Integer imageResId=null;
    private int imageWidth=0;
    private Paint paint;
    private Bitmap bitmap=null; //绘制的位图，只是显示

    /**
     * Checked in onDraw before each next frame is scheduled.
     */
    private boolean scrollEnabled=true; //是否能自动滚动
    private boolean scrollOnAttach=false; //脱离窗口时是否在滚动,重新附着时恢复
    /**
     * A single instance, so removeCallbacks can cancel the pending frame before a new one is
     * posted.
     */
    private final Runnable frame=()->invalidate(); //下一帧


    public AutoScrollImageView(Context context) {
        this(context, null);
    }

    public AutoScrollImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The style arguments are passed as 0 and initAttributes does not use them.
        initAttributes(context, attrs, 0, 0);
    }

    /**
     * 加载缩放的位图
     * */
    private Bitmap loadScaledBitmap(){
        // Returns null before layout, when the height is 0, so onDraw tries again on a later draw.
        if(imageResId==null||getHeight()==0)return null;
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),imageResId);
        if(bitmap==null)return null;
        int temp_image_width=bitmap.getWidth();
        int temp_image_height=bitmap.getHeight();
        float scaleHeight = (float)(getHeight()) / (float)temp_image_height;
        imageWidth = (int)(temp_image_width* scaleHeight);
        Matrix matrix=new Matrix();
        matrix.postScale(scaleHeight,scaleHeight);
        Bitmap scaleBitmap=  Bitmap.createBitmap(bitmap, 0, 0, temp_image_width, temp_image_height, matrix, true);
        // createBitmap can return the source itself, so the original is recycled only when it was
        // replaced.
        if(scaleBitmap!=bitmap)bitmap.recycle();
        return scaleBitmap;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollImageView,
                0, 0);
        try {
            speedTime=a.getInt(R.styleable.AutoScrollImageView_scroll_speed_time,50);
            speedOffset=a.getInt(R.styleable.AutoScrollImageView_scroll_speed_offset,-1);
            imageResId=a.getResourceId(R.styleable.AutoScrollImageView_scroll_src, 0);
            // Unlike the surface view, this also reads whether scrolling starts enabled (default
            // true).
            scrollEnabled=a.getBoolean(R.styleable.AutoScrollImageView_scroll_enable,true);
        } finally {
            a.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);//开启位图过滤
        paint.setDither(true);
    }
    private int getCurPosition(){

        return position;
    }

    /**
     * 在下一个绘制完成后 偏移一定宽度
     */
    public void advanceOffset(int offset) {
        // Wraps once: with imageWidth 200, 0 plus -1 gives -1, then 199; this assumes the offset
        // is no larger than imageWidth.
        position += offset;
        if (position < 0) {
            position += imageWidth;
        }
        if (position >= imageWidth) {
            position -= imageWidth;
        }
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    public void startScroll(){
        // Acts only when stopped, since an enabled view already has a frame chain; postInvalidate
        // may be called from any thread.
        if(!scrollEnabled) {
            scrollEnabled=true;
            postInvalidate();
        }
    }

    /**
     * Stops the loop because the next onDraw will not post another frame.
     */
    public void stopScroll(){

        // A frame already posted still invalidates once, but that draw neither advances nor posts
        // again.
        scrollEnabled=false;
    }


    public int getSpeedOffset() {
        return speedOffset;
    }

    public int getSpeedTime() {
        return speedTime;
    }

    @Override
    protected void onAttachedToWindow() {

        /**
         * 初始状态为0
         * */


        super.onAttachedToWindow();
        // Each attach restarts from the start of a tile.
        position=0;
        if(scrollOnAttach)scrollEnabled=true;
    }

    @Override
    protected void onDetachedFromWindow() {


        // Saved before disabling, so onAttachedToWindow can resume scrolling.
        scrollOnAttach=scrollEnabled;
        scrollEnabled=false;
        // Freed while detached; onDraw reloads it because the field is null.
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();
            bitmap=null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int canvasWidth =getWidth();
        if(bitmap==null){
            bitmap=loadScaledBitmap();
        }

        // The imageWidth check also keeps the tiling loops finite, since a width of 0 would never
        // change p.
        if (bitmap!=null&&imageWidth>=1){
            int p = getCurPosition();
            // Fills left of the position: p 50 with imageWidth 200 draws a tile at -150.
            while (p > 0) {
                p -= imageWidth;
                canvas.drawBitmap(bitmap, p, 0, paint);

            }

            p = getCurPosition();

            // Then tiles rightward until the width is covered: width 500 and p 50 draws at 50, 250
            // and 450.
            if(p<canvasWidth) {

                while (p < canvasWidth) {
                    canvas.drawBitmap(bitmap, p, 0, paint);
                    p += imageWidth;

                }
            }
            // Position moves and the chain continues only while scrolling is enabled and the step
            // is non-zero.
            if(scrollEnabled) {
                if (speedOffset != 0) {
                    advanceOffset(speedOffset);
                    // Each frame schedules the next one, replacing a pending one so only one chain
                    // runs; this is what keeps the image moving.
                    removeCallbacks(frame);
                    postDelayed(frame, speedTime);
                }
            }
        }

    }

    /**
     * 设置 资源
     * */

    public void setImageResource(@NonNull Integer imageResId){
        // Both branches load the new bitmap, recycle the old one and reset the position; before
        // layout the load returns null and onDraw loads it later.
        this.imageResId = imageResId;
        // When scrolling, the stop-then-start pair makes startScroll pass its check and
        // invalidate.
        if(isScrollEnabled()){
            stopScroll();
            Bitmap bitmap=loadScaledBitmap();
            if(this.bitmap!=null)this.bitmap.recycle();
            this.bitmap=bitmap;
            position=0;
            startScroll();
        }   else {
            Bitmap bitmap=loadScaledBitmap();
            if(this.bitmap!=null)this.bitmap.recycle();
            this.bitmap=bitmap;
            position=0;
            // When not scrolling, one redraw shows the new image without starting the chain.
            postInvalidate();
        }


    }

    public void setSpeedOffset(int speedOffset) {
        this.speedOffset = speedOffset;
    }

    public void setSpeedTime(int speedTime) {
        this.speedTime = speedTime;
    }
}
