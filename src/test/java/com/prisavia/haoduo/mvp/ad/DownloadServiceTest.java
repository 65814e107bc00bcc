/*
 * Runs DownloadService once, on the test thread, against a local MockWebServer that serves a
 * single body, then checks the saved file and the broadcasts collected by a receiver registered
 * for the same url. The receiver is registered before the service runs, so the first broadcast is
 * not missed. The main looper is idled after onHandleIntent so that queued broadcasts reach the
 * list before the asserts read it.
 */
package com.prisavia.haoduo.mvp.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The game detail's download: the file is saved and its listeners hear start and success. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Test
    public void downloadsFileAndBroadcastsSuccess() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("apk bytes"));
        server.start();
        // The url exists only after start(), because it carries the server's port. It is also the
        // key the receiver is registered under.
        String url = server.url("/game.apk").toString();
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> heard = new ArrayList<>();
        DownloadService.registerDownloadReceiver(app, url, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent);
            }
        });
        File dir = new File(app.getCacheDir(), "apk");
        // The key extra is empty. The dir and name extras place the file at cache/apk/game.apk,
        // which the first assert reads back.
        Intent intent = new Intent(app, DownloadService.class).putExtra("key", "").putExtra("url", url)
                .putExtra("dir", dir.getPath()).putExtra("name", "game.apk");
        // onHandleIntent is called directly on the created service, so the download runs here and
        // not on a worker thread.
        Robolectric.buildIntentService(DownloadService.class, intent).create().get().onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        server.shutdown();

        assertEquals("apk bytes", new String(Files.readAllBytes(new File(dir, "game.apk").toPath())));
        // A missing status extra reads as -9, so an absent value fails the assert rather than
        // passing. The first broadcast must carry 0, and the last must carry 2 with the file's
        // absolute path as result.
        assertEquals(0, heard.get(0).getIntExtra("status", -9));
        Intent last = heard.get(heard.size() - 1);
        assertEquals(2, last.getIntExtra("status", -9));
        assertEquals(new File(dir, "game.apk").getAbsolutePath(), last.getStringExtra("result"));
    }
}
