/*
 * Robolectric test that gives a TaskInfo a 1200 by 2 pixel thumbnail and checks that
 * buildImageMessage still fills the message's thumbnail bytes.
 */
package com.beltetec.lib.wx;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.beltetec.task.info.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A very wide, short picture shared to WeChat still gets its thumbnail. */
@RunWith(RobolectricTestRunner.class)
public class WXShareBaseTest {
    @Test
    public void aWidePictureShares() {
        TaskInfo wide = new TaskInfo(2, "1", "", "wide.jpg");
        // 1200 by 2 is a 600 to 1 ratio, the very wide, short case the class comment names.
        wide.setThumbnail(Bitmap.createBitmap(1200, 2, Bitmap.Config.ARGB_8888));
        assertTrue(WXShareBase.create(RuntimeEnvironment.getApplication()).buildImageMessage(wide).thumbData.length > 0);
    }
}
