/*
 * Writes a 16x16 PNG into the app cache and opens the local big-image preview on that path through
 * AppNavigator. It then builds the started activity. The test checks that the size label becomes
 * the 图片大小： prefix followed by TextFormatter's rendering of the file's byte length.
 */
package com.prisavia.haoduo.mvp.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.prisavia.haoduo.R;

import app.intent.TextFormatter;
import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A saved picture opens in the local preview, which loads it and shows its file size. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBigImagePreviewTest {
    @Test
    public void showsTheSavedPictureAndItsSize() throws Exception {
        Application app = ServerSetup.app();
        // The file must hold real PNG bytes before the screen opens, because both the preview and
        // the expected size read it.
        File saved = new File(app.getCacheDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AppNavigator.openLocalBigImagePreview(app, saved.getPath(), null);
        ActivityBigImagePreview screen = Robolectric.buildActivity(ActivityBigImagePreview.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        TextView size = screen.findViewById(R.id.tv_size);
        ServerSetup.idleWhile(() -> !size.getText().toString().startsWith("图片大小：")); // the layout's own text shows till the file is read
        // The expected text is built with the same formatter, so the check does not depend on how
        // sizes are rounded or labelled.
        assertEquals("图片大小：" + TextFormatter.formatFileSize(saved.length()), size.getText().toString());
    }
}
