/*
 * Shows an image file through SubsamplingScaleImageView, tile by tile, and remembers the file last
 * given so callers can ask which one is shown.
 */
package com.prisavia.haoduo.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * 高清大图：按文件分块加载，记住当前显示的文件
 */
public class HighImageView extends SubsamplingScaleImageView {

    /**
     * Set before loading starts, so it names the requested file even while decoding is unfinished.
     */
    private File curFile;

    public HighImageView(Context context) {
        super(context);
    }

    public HighImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(File file) {
        curFile = file;
        setImage(ImageSource.uri(Uri.fromFile(file)));
    }

    public File getCurFile() {
        return curFile;
    }
}
