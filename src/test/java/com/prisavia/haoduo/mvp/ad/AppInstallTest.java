package com.prisavia.haoduo.mvp.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.prisavia.haoduo.R;

import app.start.ServerSetup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** A promoted app's download, once finished (on external storage or, not mounted, the data directory), goes to the installer as a content URI of the app's file provider, which reads back the downloaded file. */
@RunWith(RobolectricTestRunner.class)
public class AppInstallTest {
    @Test
    public void finishedDownloadInstallsThroughTheFileProvider() throws Exception {
        Application app = ServerSetup.app();
        for (String storage : new String[] {Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED}) { // a phone's storage, and the host's default: the data directory
            ShadowEnvironment.setExternalStorageState(storage);
            AdGameDetailActivity detail = Robolectric.buildActivity(AdGameDetailActivity.class,
                    new Intent().setData(Uri.parse("app://detail?id=1"))).setup().get();
            TextView title = detail.findViewById(R.id.title);
            ServerSetup.idleWhile(() -> title.getText().length() == 0);
            detail.findViewById(R.id.download_button).performClick();
            Intent download = shadowOf(app).getNextStartedService();
            Robolectric.buildIntentService(DownloadService.class, download).create().get().onHandleIntent(download);
            shadowOf(Looper.getMainLooper()).idle();

            Intent install = shadowOf(detail).getNextStartedActivity();
            assertEquals("com.prisavia.everyimage.fileprovider", install.getData().getAuthority());
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
                in.transferTo(read);
            }
            assertEquals(new File(download.getStringExtra("dir"), download.getStringExtra("name")).length(), read.size());
            new File(download.getStringExtra("dir"), download.getStringExtra("name")).delete(); // the data directory outlives the test
        }
    }
}
