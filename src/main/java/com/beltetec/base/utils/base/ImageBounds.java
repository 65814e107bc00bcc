package com.beltetec.base.utils.base;

import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.File;

/** The size of a picture file, read from its header without decoding it. */
public class ImageBounds {

    /** The whole picture as a rect from (0, 0); empty when the file is no picture. */
    public static Rect getBounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new Rect(0, 0, Math.max(0, options.outWidth), Math.max(0, options.outHeight));
    }
}
