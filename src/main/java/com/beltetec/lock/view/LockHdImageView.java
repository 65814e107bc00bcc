/*
 * Image view that shows the lock-screen wallpaper scaled to the display and pans it sideways from
 * sensor readings. On attach it registers the sensor listener and an RxBus subscriber, then posts
 * a load of the lock file taken from settings. Bitmaps from setImageBitmap or setImageFile go
 * through processBitmap on a new thread. setRealBitmap then applies the result on the main thread
 * and records its size. Panning starts from the current image matrix, clamps the horizontal offset
 * so the image keeps covering the view, and writes the matrix back. It runs only after an RxBus
 * event with code 101 turns showing on.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.beltetec.lock.service.SensorController;
import com.beltetec.lock.util.BitmapUtil;
import com.beltetec.lock.util.LockLog;
import com.beltetec.lock.util.SettingsUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Predicate;

import java.io.File;

import oacg.com.rxbus.BusSubscribe;
import oacg.com.rxbus.RxBus;
import oacg.com.rxbus.ThreadMode;

public class LockHdImageView extends ImageView implements SensorEventListener {

    /**
     * Scratch matrix reused on every pan step. It is overwritten from getImageMatrix each time, so
     * it carries nothing between calls.
     */
    private Matrix drawMatrix = new Matrix();
    /**
     * Width of the last bitmap passed to setRealBitmap, in pixels, which clampTranslation relies
     * on. It stays 0 until a bitmap arrives.
     */
    private float imageWidth;
    private float imageHeight;
    protected SensorController sensorHelper;
    /**
     * Set once the sensor listener has been registered in onAttachedToWindow.
     */
    private boolean sensorReady = false;
    /**
     * Changed only by setSensorShow through the bus. It is false until that event arrives.
     */
    private boolean sensorShown = false;

    public LockHdImageView(Context context) {
        super(context);
        initSensor(context);
    }

    public LockHdImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSensor(context);
    }

    public LockHdImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSensor(context);
    }

    /**
     * Keeps the horizontal translate between 0 and -(scaledWidth - viewWidth), so the image always
     * covers the view. For example, take an image 1000 px wide at scale 1 in a 600 px view,
     * translated to -350. An offset of -100 would reach -450, past the -400 limit, so it becomes
     * -50. An image narrower than the view never moves.
     */
    private float clampTranslation(float[] matrixValues, float offset) {
        int viewLen = getWidth();
        //图片宽度小于控件宽度时不移动
        if (matrixValues[Matrix.MSCALE_X] * imageWidth < viewLen) {
            return 0f;
        }
        if (matrixValues[Matrix.MTRANS_X] + offset > 0) {
            offset = -matrixValues[Matrix.MTRANS_X];
        } else if (matrixValues[Matrix.MTRANS_X] + offset < -(matrixValues[Matrix.MSCALE_X] * imageWidth - viewLen)) {
            offset = -(matrixValues[Matrix.MSCALE_X] * imageWidth - viewLen) - matrixValues[Matrix.MTRANS_X];
        }
        return offset;
    }

    /**
     * Null or recycled bitmaps are dropped. Each call runs processBitmap on a new thread and hands
     * the result to setRealBitmap on the main thread. Any error, including a null from
     * processBitmap, ends in the empty error consumer and leaves the current image.
     */
    private void processBitmapAsync(Bitmap srcBitmap) {
        Observable.just(srcBitmap)
                .filter(new Predicate<Bitmap>() {
                    @Override
                    public boolean test(Bitmap bitmap) {
                        return bitmap != null && !bitmap.isRecycled();
                    }
                })
                .map(new Function<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap apply(@NonNull Bitmap bitmap) {
                        return processBitmap(bitmap);
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())//添加android Android  线程
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(@NonNull Bitmap bitmap) {
                        setRealBitmap(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                    }
                });
    }

    private void initSensor(Context context) {
        sensorHelper = new SensorController(context, this);
    }

    /**
     * Each call builds on the matrix currently in use, so successive readings add up to a running
     * pan, kept within clampTranslation's bounds.
     */
    private void translateImage(float offset) {
        //取得当前的变换matrix（缩放、平移等）
        drawMatrix.set(getImageMatrix());
        //图片的信息
        float[] values = new float[9];
        //获取matrix数据
        drawMatrix.getValues(values);
        //offset = 实际移动的距离
        offset = clampTranslation(values, offset);
        //下一个matrix实际上是由一个matrix和offset叠加所得
        drawMatrix.postTranslate(offset, 0);
        //让ImageView表现得就像换了一个matrix
        setImageMatrix(drawMatrix);
        //让ImageView刷新帧
        invalidate();
    }

    protected Bitmap processBitmap(Bitmap srcBmp) {
        // Runs off the main thread, maybe before layout, so it scales to the screen size.
        int[] size = getSize();
        return BitmapUtil.scaleBitmap(srcBmp, size[0], size[1], false);
    }

    /**
     * Writes the blurred pixels back into bmp and returns it, using one RenderScript context per
     * call. LockAlphaImageView calls this from processBitmap on the worker thread.
     */
    protected Bitmap blurBitmap(Bitmap bmp, float radius) {
        RenderScript rs = RenderScript.create(getContext());
        Allocation input = Allocation.createFromBitmap(rs, bmp);
        Type type = input.getType();
        Allocation output = Allocation.createTyped(rs, type);

        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setRadius(radius);
        script.setInput(input);
        script.forEach(output);

        output.copyTo(bmp);

        input.destroy();
        output.destroy();
        script.destroy();
        type.destroy();

        rs.destroy();
        return bmp;
    }

    protected void loadWallpaper() {
        // Posting defers the load until the view's queue runs it, after attaching has finished.
        // setImageFile then decodes on the main thread before the scaling moves to a worker.
        this.post(new Runnable() {
            @Override
            public void run() {
                setImageFile(SettingsUtil.getLockFile(getContext()));
            }
        });
    }

    protected int[] getSize() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Width then height of the whole display in pixels, not of this view.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    //----------------------------------------------------系统--------------------------------------------------------

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sensorHelper != null) {
            // sensorReady is only ever set here, so sensor events count only after the listener is
            // registered.
            sensorHelper.register();
            sensorReady = true;
        }
        // Lets setSensorShow receive code 101 events. Detaching unregisters it.
        RxBus.get().register(this);
        loadWallpaper();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sensorHelper != null) {
            sensorHelper.unregister();
        }
        RxBus.get().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Panning happens only when both flags are set: the sensor is registered and shown.
        if (!sensorReady || !sensorShown) {
            return;
        }
        float absXValue = sensorEvent.values[0];
        if (Math.abs(absXValue) > 1) {
            // For example, a reading of 3 pans by -3 px before clamping.
            translateImage(-absXValue);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public void setImageBitmap(Bitmap bm) {
        // A null bitmap is ignored. A non-null one is not shown directly: it goes through
        // processBitmapAsync and appears later through setRealBitmap.
        if (bm != null) {
            try {
                LockLog.info("LockHdImageView", "origin bit_w:" + bm.getWidth() + ";bit_h:" +
                        bm.getHeight());
                processBitmapAsync(bm);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setImageFile(File lockFile) {
        if (lockFile == null) {
            return;
        }
        // decodeFile returns null for a missing or undecodable file, and setImageBitmap then
        // ignores it.
        Bitmap bitmap = BitmapFactory.decodeFile(lockFile.getAbsolutePath());
        setImageBitmap(bitmap);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
    }

    /**
     * Receives an already processed bitmap and calls ImageView's setImageBitmap directly, so it is
     * not processed a second time. A null leaves the current image and sizes unchanged.
     */
    public void setRealBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            LockLog.info("LockHdImageView", "bit_w:" + imageWidth + ";bit_h:" + imageHeight);
            super.setImageBitmap(bitmap);
        }
    }
    /**
     * RxBus subscriber for event code 101, run on the posting thread. Its boolean payload switches
     * sensor panning on or off.
     */
    @BusSubscribe(code = 101, threadMode = ThreadMode.CURRENT_THREAD)
    public void setSensorShow(boolean show) {
        sensorShown = show;
    }
}
