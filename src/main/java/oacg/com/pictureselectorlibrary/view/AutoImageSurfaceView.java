/*
 * Draws an image resource scaled to the view's height and tiled across the width, scrolling it
 * sideways from a background thread. The surface callbacks drive the loop: surfaceCreated sets
 * running and starts a thread on run(), surfaceChanged reloads the bitmap at the new height, and
 * surfaceDestroyed clears running and frees the bitmap. Each loop pass locks the canvas, loads the
 * bitmap if needed, draws the tiles from scrollPosition, advances the position by speedOffset,
 * posts the frame and then sleeps for speedTime milliseconds. The bitmap is shared between that
 * thread and the callbacks under bitmapLock.
 */
package oacg.com.pictureselectorlibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import oacg.com.pictureselectorlibrary.R;

public class AutoImageSurfaceView extends SurfaceView implements SurfaceHolder.Callback,Runnable {


    /**
     * X offset in pixels of the tile that starts at or right of the left edge; advanceOffset keeps
     * it in [0, imageWidth).
     */
    private int scrollPosition=0; //滚动的位置
    /**
     * Added to scrollPosition after every drawn frame; with 0 frames are still drawn but nothing
     * moves.
     */
    private int speedOffset=-1;   //滚动的速度,-1表示向右边滚动
    /**
     * Milliseconds the drawing thread sleeps between frames.
     */
    private int speedTime=50;  //刷新滚动时长，越小越快
    private Integer imageResId=null;
    private Paint paint;  //画笔
    SurfaceHolder holder;
    /**
     * Volatile so the drawing thread sees the false written by surfaceDestroyed and leaves its
     * loop.
     */
    private volatile boolean running=false;
    /**
     * Held while the drawing thread uses the bitmap and while the surface callbacks recycle or
     * replace it, so a recycled bitmap is never drawn.
     */
    private final Object bitmapLock=new Object();
    /**
     * Scaled tile width in pixels, set by loadScaledBitmap; the loop draws only while it is above
     * 0.
     */
    private int imageWidth=0;
    private Bitmap bitmap=null;

    public AutoImageSurfaceView(Context context) {
        this(context, null);
    }

    public AutoImageSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    /**
     * Scales uniformly so the bitmap height equals the view height, e.g. a 400x200 image in a
     * 100px tall view gives scale 0.5 and imageWidth 200; returns null when there is no resource
     * id or decoding fails.
     */
    private Bitmap loadScaledBitmap(){
        if(imageResId==null)return null;
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(),imageResId);
        if(bitmap==null)return null;
        int temp_image_width=bitmap.getWidth();
        int temp_image_height=bitmap.getHeight();
        float scaleHeight = (float)(getHeight()) / (float)temp_image_height;
        imageWidth = (int)(temp_image_width* scaleHeight);
        Matrix matrix=new Matrix();
        matrix.postScale(scaleHeight,scaleHeight);
        Bitmap scaleBitmap=  Bitmap.createBitmap(bitmap, 0, 0, temp_image_width, temp_image_height, matrix, true);
        // createBitmap can hand back the source itself when no scaling is needed, so the original
        // is recycled only when a new bitmap was made.
        if(scaleBitmap!=bitmap)bitmap.recycle();
        return scaleBitmap;
    }


    private int getCurPosition(){
        return scrollPosition;
    }



    public AutoImageSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 在下一个绘制完成后 偏移一定宽度
     */
    public void advanceOffset(int offset) {
        // Wraps once into [0, imageWidth): with imageWidth 200, 0 plus -1 gives -1, then 199; a
        // single correction assumes the offset is no larger than imageWidth.
        scrollPosition += offset;
        if (scrollPosition < 0) {
            scrollPosition += imageWidth;
        }
        if (scrollPosition >= imageWidth) {
            scrollPosition -= imageWidth;
        }
    }
    /**
     * 初始化属性
     * */
    public void initAttributes(Context context, AttributeSet attrs) {
        // Reads the frame delay, step and image resource from the AutoScrollImageView attributes,
        // with defaults 50, -1 and 0; the TypedArray is recycled even if a read throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollImageView,
                0, 0);
        try {
            speedTime=a.getInt(R.styleable.AutoScrollImageView_scroll_speed_time,50);
            speedOffset=a.getInt(R.styleable.AutoScrollImageView_scroll_speed_offset,-1);
            imageResId=a.getResourceId(R.styleable.AutoScrollImageView_scroll_src, 0);
        } finally {
            a.recycle();
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);//开启位图过滤
        paint.setDither(true);
        // Registering this view as the holder callback is what starts and stops the drawing
        // thread.
        holder=getHolder();

        // 给SurfaceView添加状态监听

        holder.addCallback(this);

    }

    public int getSpeedOffset() {
        return speedOffset;
    }

    public int getSpeedTime() {
        return speedTime;
    }



    /**
     * Loops until running is cleared or the thread is interrupted, drawing one frame per pass.
     */
    public void run() {
        // 只要条件满足就一直绘制

        while (running && holder != null) {

            // lockCanvas returns null when the surface is not available; that pass then draws
            // nothing and only sleeps.
            Canvas canvas = holder.lockCanvas();
           int canvasWidth =getWidth();

            synchronized (bitmapLock) {
            // Loads lazily on the first frame, or when the bitmap was freed.
            if(bitmap==null)bitmap=loadScaledBitmap();

            if (canvas != null&&bitmap!=null&&imageWidth>0) {

                int p = getCurPosition();


                // Fills the gap left of the current position: with p 50 and imageWidth 200, a tile
                // is drawn at -150, covering -150 to 50.
                while (p > 0) {

                    p -= imageWidth;

                    canvas.drawBitmap(bitmap, p, 0, paint);

                }

                // Then tiles from the position rightward until the width is covered: width 500 and
                // p 50 draws at 50, 250 and 450.
                p = getCurPosition();
                if(p<canvasWidth) {
                    while (p < canvasWidth) {

                        canvas.drawBitmap(bitmap, p, 0, paint);

                        p += imageWidth;
                    }
                }
                // Moves after drawing, so the next frame shows the shift.
                if(speedOffset!=0){
                    advanceOffset(speedOffset);
                }
                holder.unlockCanvasAndPost(canvas);

            } else if (canvas != null) {
                // 没有可绘制的位图时也要释放画布
                holder.unlockCanvasAndPost(canvas);
            }
            }

            try {
                // Sets the frame rate; an interrupt ends the thread.
                Thread.sleep(speedTime);
            } catch (InterruptedException e) {
                break;
            }

        }

    }

    /**
     * Starts a new drawing thread each time the surface is created; imageWidth is reset until the
     * bitmap is reloaded.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // 初始状态 绘制
        running=true;
        imageWidth=0;

        // 启动绘制线程

        new Thread(this).start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {


        // Recycles and reloads at the new height under the lock, so the drawing thread cannot draw
        // a recycled bitmap.
        synchronized (bitmapLock) {
        if(bitmap!=null&&!bitmap.isRecycled()){
            bitmap.recycle();

        }
        bitmap=loadScaledBitmap();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        //停止绘制

        running = false;

        // The lock waits for a frame in progress before the bitmap is recycled and cleared.
        synchronized (bitmapLock) {
        imageWidth=0;
        if(bitmap!=null&&!bitmap.isRecycled()) {

            bitmap.recycle();
            bitmap=null;

        }
        }

    }

    /**
     * Read by the drawing thread on its next frame.
     */
    public void setSpeedOffset(int speedOffset) {
        this.speedOffset = speedOffset;
    }

    public void setSpeedTime(int speedTime) {
        this.speedTime = speedTime;
    }
}
