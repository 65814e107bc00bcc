package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.prisavia.everyimage.upload.FileUploadService;
import com.prisavia.everyimage.upload.IFileUploadService;
import com.prisavia.everyimage.upload.UploadListener;
import com.prisavia.everyimage.upload.UploadServiceManager;

import app.start.ServerSetup;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The quick check my group's screen asks for a picture waiting for review (TopicDetailFragment) brings it out of review into the group's passed pictures. */
@RunWith(RobolectricTestRunner.class)
public class PicQuickRoutesTest {
    @Test
    public void quickCheckedPictureIsPassed() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("register", String.format("132%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        String group = ApiRequests.createTopic(new TopicInfoSend("Porch", "", true, null)).getSortId();
        File pic = new File(app.getCacheDir(), "porch.png");
        pic.createNewFile();
        CountDownLatch done = new CountDownLatch(1);
        IFileUploadService service = IFileUploadService.Stub.asInterface(
                Robolectric.buildService(FileUploadService.class).create().get().onBind(null));
        service.registerCallback(new UploadListener.Stub() {
            public void onProgress(String path, long current, long total) {}
            public void onSuccess(String path, String msg) {}
            public void onError(String path, String msg) {}
            public void onAllComplete() { done.countDown(); }
        });
        service.startUpload(UploadServiceManager.STATUS_IDLE, group, "Porch", "", Collections.singletonList(pic.getAbsolutePath()));
        done.await(30, TimeUnit.SECONDS);
        String id = ApiRequests.getCheckingPics(group, 0, 5).getContent().get(0).getId();

        assertEquals(id, ApiRequests.quickCheckPic(id));
        assertEquals(0, ApiRequests.getCheckingPics(group, 0, 5).getContent().size());
        assertEquals(id, ApiRequests.getPassedPics(group, 0, 5).getContent().get(0).getId());
    }
}
