/*
 * ImageView with rounded corners, made by erasing the corners. draw renders the whole view,
 * background included, into an offscreen ARGB_8888 bitmap, cuts each enabled corner out with
 * DST_OUT paths, and copies the result to the real canvas. Corners can be elliptical because
 * roundWidth and roundHeight are separate, and nothing is cut unless both are non-zero. Each
 * corner can be turned off by its own attribute; all default to on.
 */
package com.beltetec.imageloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.beltetec.imageloader.R;

/**
 * 圆角处理 ImageView
 */

public class GlideRoundRectImageView extends ImageView {

    /**
     * Erase paint: DST_OUT clears destination pixels wherever a corner path is filled, so its
     * colour matters only through its opaque alpha.
     */
    private Paint cornerPaint;
    /**
     * Plain paint for copying the offscreen bitmap; its null xfermode means normal source-over
     * drawing.
     */
    private Paint layerPaint;
    //处理圆角高度宽高
    private int roundWidth = 0;
    private int roundHeight = 0;
    //各个角是否绘制圆角
    private boolean topLeftRound = true;
    private boolean topRightRound = true;
    private boolean bottomLeftRound=true;
    private boolean bottomRightRound=true;

    public GlideRoundRectImageView(Context context) {
        this(context, null);
    }

    public GlideRoundRectImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlideRoundRectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    //绘制左下角
    private void drawBottomLeftCorner(Canvas canvas) {
        Path path = new Path();
        // Each corner path runs along the two view edges into the corner and back along a quarter
        // ellipse, enclosing only the sliver outside the curve.
        path.moveTo(0, getHeight() - roundHeight);
        path.lineTo(0, getHeight());
        path.lineTo(roundWidth, getHeight());
        //画弧
        path.arcTo(new RectF(0, getHeight() - roundHeight * 2, roundWidth * 2, getHeight()), 90, 90);
        //画闭环
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //绘制左上角
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, roundHeight);
        path.lineTo(0, 0);
        path.lineTo(roundWidth, 0);
        //画弧
        path.arcTo(new RectF(0, 0, roundWidth * 2, roundHeight * 2), -90, -90);
        //画闭环
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //绘制右下角
    private void drawBottomRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth() - roundWidth, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - roundHeight);
        //画弧
        path.arcTo(new RectF(getWidth() - roundWidth * 2, getHeight() - roundHeight * 2, getWidth(), getHeight()), 0, 90);
        //画闭环
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    //绘制右上角
    private void drawTopRightCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(getWidth(), roundHeight);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - roundWidth, 0);
        //画弧
        path.arcTo(new RectF(getWidth() - roundWidth * 2, 0, getWidth(), 0 + roundHeight * 2), -90, 90);
        //画闭环
        path.close();
        canvas.drawPath(path, cornerPaint);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray;
        typedArray = context.obtainStyledAttributes(attrs, R.styleable.GlideImageView);
        try {
            //取值操作
            roundWidth = typedArray.getDimensionPixelSize(R.styleable.GlideImageView_glide_round_width, 0);
            roundHeight = typedArray.getDimensionPixelSize(R.styleable.GlideImageView_glide_round_height, 0);
            // Each corner is rounded when its attribute is absent.
            topLeftRound = typedArray.getBoolean(R.styleable.GlideImageView_glide_round_top_left, true);
            topRightRound = typedArray.getBoolean(R.styleable.GlideImageView_glide_round_top_right, true);
            bottomLeftRound = typedArray.getBoolean(R.styleable.GlideImageView_glide_round_bottom_left, true);
            bottomRightRound = typedArray.getBoolean(R.styleable.GlideImageView_glide_round_bottom_right, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            typedArray.recycle();
        }
        //四个角的画笔
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        //图层 画笔
        layerPaint = new Paint();
        layerPaint.setXfermode(null);
    }

    @Override
    public void draw(Canvas canvas) {
        //创建一个bitmap 和 图层画布
        if (getWidth() <= 0 || getHeight() <= 0) {
            // A zero-sized view draws nothing, since Bitmap.createBitmap rejects a zero width or
            // height.
            return;
        }
        // A new bitmap is allocated on every draw, so the cost grows with view size; for example,
        // 200x200 pixels take 160,000 bytes at 4 bytes each.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(bitmap);
        //绘制到layerCanvas上
        super.draw(layerCanvas);
        // Both radii must be non-zero; with either at zero the arc's oval would be flat, so no
        // corner is cut.
        if(roundWidth!=0&&roundHeight!=0){
            //左上角
            if(topLeftRound)drawTopLeftCorner(layerCanvas);
            //右上角
            if(topRightRound) drawTopRightCorner(layerCanvas);
            //左下角
            if(bottomLeftRound) drawBottomLeftCorner(layerCanvas);
            //右下角
            if(bottomRightRound) drawBottomRightCorner(layerCanvas);
        }

        canvas.drawBitmap(bitmap, 0, 0, layerPaint);
        // Recycle only on a software canvas, where drawBitmap has already copied the pixels to
        // the target canvas; a hardware canvas renders the bitmap later.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }
    }
}
