package com.prisavia.everyimage.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import app.start.AppStart;
import app.start.ServerSetup;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.user.ChangeHeadActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserInfoChangeActivity;
import com.prisavia.everyimage.user.myuserinfo.MyUserInfoActivity;
import dordario.tools.file.KFileTools;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Issue 46, item 2: 拍照 on the change-head screen hands the camera a content URI, and its photo goes on to the crop and sets the head picture. */
@RunWith(RobolectricTestRunner.class)
public class ChangeHeadCameraTest {

    @Test
    public void photoTakenForANewHeadIsCroppedAndSet() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear(); // its roots as a new start finds them (the cache outlives a test, holding an earlier test's folders)
        ReflectionHelpers.setStaticField(KFileTools.class, "mDataRootPath", null); // so is the app's cache folder, set on the picture module's start
        PictureScreensTest.login("13800000001");
        Activity home = PictureScreensTest.home();
        home.findViewById(R.id.iv_userinfo).performClick();
        Activity me = PictureScreensTest.next(home, MyUserInfoActivity.class);
        me.findViewById(R.id.btn_changeinfo).performClick();
        Activity info = PictureScreensTest.next(me, UserInfoChangeActivity.class);
        info.findViewById(R.id.relative_changehead).performClick();
        Activity change = PictureScreensTest.next(info, ChangeHeadActivity.class);
        change.findViewById(R.id.tv_opencamera).performClick();
        Intent camera = shadowOf(change).getNextStartedActivityForResult().intent;
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", out.getScheme());
        try (OutputStream o = change.getContentResolver().openOutputStream(out)) { // as the camera app writes its photo
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(change).receiveResult(camera, Activity.RESULT_OK, null);
        Activity clip = PictureScreensTest.next(change, ClipPictureActivity.class);
        PictureScreensTest.crop(clip);
        Bitmap head = UserCenter.GetInstance(clip).GetUserData().GetPic();
        assertEquals(24, head.getWidth()); // the square crop box: 4/5 of the photo's 30
        assertEquals(24, head.getHeight());
        assertTrue(clip.isFinishing());
    }
}
