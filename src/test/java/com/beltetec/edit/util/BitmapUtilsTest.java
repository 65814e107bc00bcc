package com.beltetec.edit.util;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapUtilsTest {

    /** Scaled by 1, a picture comes back as itself; asked to recycle the source, it still hands back a usable bitmap. */
    @Test
    public void unscaledPictureStaysUsable() {
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        Bitmap scaled = BitmapUtils.scaleBitmap(picture, 1, 1, true);
        assertFalse(scaled.isRecycled());
    }
}
