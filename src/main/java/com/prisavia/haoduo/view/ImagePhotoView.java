package com.prisavia.haoduo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * 主要功能：自动回收对应的bitmap
 */
public class ImagePhotoView extends PhotoView {
    private Bitmap bitmap;
    private float defaultScale = 1.3f;

    public ImagePhotoView(Context context) {
        super(context);
    }

    public ImagePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImagePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * The old bitmap is recycled when replaced by a different one. Setting the same bitmap again
     * keeps it.
     */
    private void setBitmap(Bitmap bitmap) {
        if(this.bitmap != null && this.bitmap!=bitmap && !this.bitmap.isRecycled()){
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // super runs first so the view stops showing the old bitmap before it is recycled.
        super.setImageBitmap(bm);
        setBitmap(bm);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching clears the image and recycles the held bitmap, so a bitmap passed to
        // setImageBitmap must not be reused afterwards, and a reattached view shows nothing until
        // it is given a new image.
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }
}
