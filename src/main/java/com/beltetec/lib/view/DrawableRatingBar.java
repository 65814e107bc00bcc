/*
 * Draws a row of star images from the left edge. The first getCur() stars use the selected image
 * and the rest use the other image; each is scaled to a fixed height and centred vertically.
 * updateSize turns the height from the attributes into image widths and a step between star
 * starts. A press maps its x to a star count through that step and redraws. Counts are bounded
 * only when read through getCur and getMax.
 */
package com.beltetec.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 评分条
 */

public class DrawableRatingBar extends View{
    //选中的星星图片
    private Drawable selectDrawable;
    private Drawable leftDrawable;

    //选中的星星宽度
    private int selectWidth = 0;
    private int leftWidth = 0;
    //星星图片的高度
    private float starHeight = 0;
    //最大值,和当前值
    private int maxStars = 1;
    private int curStars = 0 ;


    //星星间隔宽度,左边的星星坐标(start=index*starStep)
    private int starStep = 0;
    //星星间隔距离
    private float gap = 0;


    /**
     * Uses the bounding getters, so an out-of-range count is drawn at its limit. A missing image
     * leaves its slot empty, and later stars keep their positions.
     */
    private void drawStars(int measureWidth,int measureHeight,Canvas canvas){
        if(measureWidth <= 0 || measureHeight <= 0 ){
            return;
        }
        int maxStars = getMax();
        int curStars = getCur();
        Drawable drawable;
        for (int i=0;i<maxStars;i++){
            if(i < curStars ){
                drawable = selectDrawable;
                if(drawable == null)continue;
                int left = i*starStep;
                float top = (measureHeight - starHeight )/2;
                drawable.setBounds(left,(int)top,left+selectWidth,(int)(top + starHeight));
                drawable.draw(canvas);
            }else{
                drawable = leftDrawable;
                if(drawable == null)continue;
                int left = i*starStep;
                float top = (measureHeight - starHeight )/2;
                drawable.setBounds(left,(int)top,left+leftWidth,(int)(top + starHeight));
                drawable.draw(canvas);
            }
        }

    }

    /**
     * Counts the stars up to x, one-based. With a step of 48, x = 100 gives 100 / 48 = 2, plus 1,
     * so 3. y is ignored, and a zero step gives 0.
     */
    private int getCurFromX(float x,float y){
        if(starStep > 0){
            return  (int)(x/starStep)+1;
        }
        return  0;
    }


    public DrawableRatingBar(Context context) {
        this(context,null);
    }


    public DrawableRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrawableRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }


    /**
     * Each width keeps its image's aspect ratio at starHeight, and the step is the wider star plus
     * the gap. With height 40, a 48x48 image and gap 8, the width is 40 and the step 48. A zero
     * height makes both widths 0, so the step is just the gap.
     */
    private void updateSize(){
        if(starHeight > 0){
            if(selectDrawable != null){
                selectWidth =(int)( starHeight * selectDrawable.getIntrinsicWidth() / selectDrawable.getIntrinsicHeight());
            }
            if(leftDrawable != null){
                leftWidth =(int)( starHeight * leftDrawable.getIntrinsicWidth() / leftDrawable.getIntrinsicHeight() );
            }
        }else{
            selectWidth = 0 ;
            leftWidth = 0 ;
        }
        starStep = (int)(Math.max(selectWidth,leftWidth)+gap);
    }

    protected void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableRatingBar);
        try {
            selectDrawable = typedArray.getDrawable(R.styleable.DrawableRatingBar_drb_select_src);
            leftDrawable = typedArray.getDrawable(R.styleable.DrawableRatingBar_drb_left_src);
            maxStars = typedArray.getInt(R.styleable.DrawableRatingBar_drb_max,1);
            // Only negative values are replaced here. A maximum of 0 is raised to 1 later by
            // getMax.
            if(maxStars<0){
                maxStars = 1;
            }
            curStars = typedArray.getInt(R.styleable.DrawableRatingBar_drb_cur,0);
            gap  = typedArray.getDimension(R.styleable.DrawableRatingBar_drb_gap,0);
            starHeight  = typedArray.getDimension(R.styleable.DrawableRatingBar_drb_height,0);
            updateSize();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Clamps into 0 to max and writes the result back, so reading also repairs the field.
     */
    public int getCur() {
        if(curStars>maxStars){
            curStars = maxStars;
        }
        if(curStars<0){
            curStars = 0;
        }
        return curStars;
    }

    public int getMax(){
        if(maxStars<1){
            maxStars = 1;
        }
        return maxStars;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStars(getWidth(),getHeight(),canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar returns false and leaves the touch unhandled. An enabled bar takes the
        // gesture but acts only on the press, so dragging does not change the rating.
        if(isEnabled() == false){
            return false;
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN){
           int cur =  getCurFromX(event.getX(),event.getY());
            setCur(cur);
        }
        return true;
    }

    /**
     * Stores any value as given. The drawing code bounds it through getCur.
     */
    public void setCur(int cur){
        if(curStars != cur){
            this.curStars = cur;
            invalidate();
        }
    }


    public void setMax(int maxStars){
        // Values of zero or below are ignored.
        if(this.maxStars != maxStars && maxStars > 0 ){
            this.maxStars = maxStars;
            invalidate();
        }
    }


}
