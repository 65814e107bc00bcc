/*
 * Shows a whole image from a file through SubsamplingScaleImageView, which decodes large pictures
 * tile by tile; each method here only passes through to the library's setImage, isImageLoaded or
 * recycle.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * 显示完整大图（按文件分块加载）
 */
public class CompleteImageView extends SubsamplingScaleImageView {

    public CompleteImageView(Context context) {
        super(context);
    }

    public CompleteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFile(File file) {
        setImage(ImageSource.uri(Uri.fromFile(file)));
    }

    public boolean isLoaded() {
        return isImageLoaded();
    }

    public void recycleImage() {
        recycle();
    }
}
