/*
 * Builds the picture upload screen while signed out, with FileUploadService's binder registered
 * for bindService. It taps the header's right button and expects the toast that asks for a topic.
 */
package com.prisavia.haoduo.mvp.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.prisavia.everyimage.upload.FileUploadService;
import com.prisavia.haoduo.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picture upload screen refuses to publish before a topic is chosen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUploadPicsTest {
    @Test
    public void publishingWithoutATopicAsksForOne() {
        Application app = ServerSetup.app(); // signed out, as the app starts: no topic of a user's to pick
        // Robolectric does not start services on bind. Registering the binder of a created
        // FileUploadService lets the screen's bindService connect.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileUploadService.class),
                Robolectric.buildService(FileUploadService.class).create().get().onBind(null));
        ActivityUploadPics screen = Robolectric.buildActivity(ActivityUploadPics.class).setup().get();
        screen.findViewById(R.id.text_header_right).performClick();
        // Idling lets the toast posted through the main looper show before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.com_topic_null_label), ShadowToast.getTextOfLatestToast());
    }
}
