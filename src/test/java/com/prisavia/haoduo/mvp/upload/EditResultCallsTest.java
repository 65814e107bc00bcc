package com.prisavia.haoduo.mvp.upload;

import static org.junit.Assert.assertTrue;

import app.start.ServerSetup;

import com.beltetec.haoduo.request.data.cbdata.CbImageVerifyData;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.network.api.ImageUploadApi;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edit result screen's upload (its topic "5", no IP) reaches the server stand-in, where the picture waits for review among the user's pictures. */
@RunWith(RobolectricTestRunner.class)
public class EditResultCallsTest {
    @Test
    public void editedPictureIsUploaded() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", "1395000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        File pic = File.createTempFile("edited", ".png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});

        assertTrue(ImageUploadApi.uploadImage(pic, "5", "0"));
        CbImageVerifyData held = ApiRequests.getCheckingPics("5", 0, 20).getContent().get(0);
        assertTrue(held.getPic_url().endsWith(pic.getName()));
    }
}
