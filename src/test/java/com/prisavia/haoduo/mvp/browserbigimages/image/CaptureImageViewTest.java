package com.prisavia.haoduo.mvp.browserbigimages.image;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The avatar clip zooms the picture out no further than it still covers the clip frame. */
@RunWith(RobolectricTestRunner.class)
public class CaptureImageViewTest {
    @Test
    public void minimumScaleKeepsTheClipFrameCovered() {
        CaptureImageView view = new CaptureImageView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        view.setClipRect(new Rect(40, 460, 1040, 1460));
        view.setImageDrawable(new BitmapDrawable(view.getResources(),
                Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)));
        // a wide picture: its height is fitted to the 1000 px frame in the 1920 px view
        assertEquals(1000f / 1920f, view.getMinimumScale(), 0.001f);
    }
}
