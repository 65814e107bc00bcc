/*
 * Zoomable image view from the PhotoView library, with two mirror hooks that return true here;
 * overriding them lets a subclass report a flipped axis.
 */
package com.beltetec.edit.view.photo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可缩放的图片控件, 子类报告自身是否镜像
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScaleXPositive() {
        return true;
    }

    public boolean isScaleYPositive() {
        return true;
    }
}
