/*
 * FrameLayout whose width and height can be set from code through setSize, which writes them into
 * its layout params.
 */
package com.beltetec.czklibrary.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SceneFrameLayout extends FrameLayout {
    private int savedWidth=0;
    private int savedHeight=0;

    private int cornerRadius = 10;


    public SceneFrameLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SceneFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    /**
     * Negative values are rejected, so MATCH_PARENT and WRAP_CONTENT, both negative constants,
     * cannot be passed here. When the view has no params yet, plain LayoutParams are created. When
     * both values already match, setLayoutParams is skipped, which avoids a needless layout
     * request.
     */
    public void setSize(int width, int height){
        if(width<0||height<0){
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if(layoutParams==null){
            layoutParams =new ViewGroup.LayoutParams(0,0);
        }else{
            if(layoutParams.width==width&&layoutParams.height==height){
                return;
            }
        }
        layoutParams.width=width;
        layoutParams.height=height;
        setLayoutParams(layoutParams);
    }


    private void init(Context context) {
    }
}
