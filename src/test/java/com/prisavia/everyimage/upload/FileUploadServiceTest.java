/*
 * Binds FileUploadService through its AIDL stub as a client would, registers a callback, starts
 * one upload and waits on a latch that onAllComplete releases. The count of pictures awaiting
 * review in topic "3" is read before and after the upload. The test passes only if exactly one
 * more entry appears and the callbacks report success for the file's path with no error.
 */
package com.prisavia.everyimage.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.oacguaa.sdk.ParamKey;

import app.start.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture sent through the upload service reaches the server (token, then form upload) and waits for review there. */
@RunWith(RobolectricTestRunner.class)
public class FileUploadServiceTest {
    @Test
    public void uploadedPictureWaitsForReviewInItsTopic() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("login2", "13800000001", "demo123", ParamKey.CHANNEL_PHONE);
        // Counting first, rather than expecting a fixed number, keeps the check valid after
        // earlier runs uploaded to topic 3; only 50 entries are fetched, so it holds while that
        // list stays below 50.
        int before = ApiRequests.getCheckingPics("3", 0, 50).getContent().size();

        File pic = new File(app.getCacheDir(), "cat.txt");
        FileOutputStream out = new FileOutputStream(pic);
        out.write("not an image".getBytes());
        out.close();
        // result[0] takes the path onSuccess reports and result[1] the message onError reports;
        // either stays null if its callback never fires.
        final String[] result = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        IFileUploadService service = IFileUploadService.Stub.asInterface(
                Robolectric.buildService(FileUploadService.class).create().get().onBind(null));
        service.registerCallback(new UploadListener.Stub() {
            public void onProgress(String path, long current, long total) {}
            public void onSuccess(String path, String msg) { result[0] = path; }
            public void onError(String path, String msg) { result[1] = msg; }
            public void onAllComplete() { done.countDown(); }
        });
        service.startUpload(UploadServiceManager.STATUS_IDLE, "3", "Tabby", "cats",
                Collections.singletonList(pic.getAbsolutePath()));
        done.await(30, TimeUnit.SECONDS);

        assertEquals(null, result[1]);
        assertEquals(pic.getAbsolutePath(), result[0]);
        assertEquals(before + 1, ApiRequests.getCheckingPics("3", 0, 50).getContent().size());
    }
}
