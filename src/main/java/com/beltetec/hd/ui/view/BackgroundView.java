/*
 * Custom view whose whole drawing is handed to a PageIndicatorDrawer, which is given the view's
 * current width and height on every onDraw.
 */
package com.beltetec.hd.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.beltetec.hd.base.R;
import com.beltetec.base.utils.base.DimenUtils;

public class BackgroundView  extends View{


    private PageIndicatorDrawer bgDrawHelper;


    public BackgroundView(Context context) {
        super(context);
    }

    public BackgroundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackgroundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Created lazily on first use from the main colour, white, and sizes of 5, 7 and 30 dp
     * converted to pixels. The instance is kept, so its colours are the ones resolved on the first
     * call.
     */
    public PageIndicatorDrawer getBgDrawHelper(){
        if(bgDrawHelper ==null){
            int r= DimenUtils.dp2px(getContext(),5.0F);
            int padding= DimenUtils.dp2px(getContext(),7.0F);
            int w= DimenUtils.dp2px(getContext(),30.0F);

            bgDrawHelper =new PageIndicatorDrawer(ContextCompat.getColor(getContext(),R.color.main),
                    Color.WHITE,
                    r, padding,w
            );
        }
        return bgDrawHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        getBgDrawHelper().draw(canvas,getWidth(),getHeight());
    }

}
