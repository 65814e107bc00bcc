/*
 * Variant of LockHdImageView that shows its picture blurred. After the parent scales the bitmap to
 * the screen on its worker thread, processBitmap blurs the returned bitmap in place before it is
 * displayed.
 */
package com.beltetec.lock.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import java.io.File;

public class LockAlphaImageView extends LockHdImageView {

    public LockAlphaImageView(Context context) {
        super(context);
    }

    public LockAlphaImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Bitmap processBitmap(Bitmap srcBmp) {
        Bitmap res = super.processBitmap(srcBmp);
        // Radius 25 is the largest that ScriptIntrinsicBlur accepts.
        blurBitmap(res, 25);

        return res;
    }

    @Override
    public void setImageFile(File file) {
        super.setImageFile(file);
    }
}
