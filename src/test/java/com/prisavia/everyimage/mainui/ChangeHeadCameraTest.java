package com.prisavia.everyimage.mainui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import app.start.AppStart;
import app.start.ServerSetup;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.other.SetActivity;
import com.prisavia.everyimage.user.ChangeHeadActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserInfoChangeActivity;
import com.prisavia.everyimage.user.myuserinfo.MyUserInfoActivity;
import dordario.tools.file.KFileTools;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Issue 46, item 2: 拍照 on the change-head screen hands the camera a content URI, and its photo goes on to the crop; issue 49, item 4: the crop becomes the head the server keeps, on 编辑资料 and my info, also after signing out and in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded as they are, so a head view's picture has the size of the one loaded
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
        assertTrue(clip.isFinishing());
        assertEquals(24, head(info, R.id.iv_changehead)); // the square crop box: 4/5 of the photo's 30, shown at once
        assertEquals(24, head(me, R.id.iv_head));
        Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.rela_set_inf_exit).performClick();
        PictureScreensTest.login("13800000001"); // signed out and in: the head as the server keeps it
        assertArrayEquals(Files.readAllBytes(new File(clip.getCacheDir(), "head_cropped.jpg").toPath()), Files.readAllBytes(Paths.get(
                "target/server-data" + Uri.parse(UserCenter.GetInstance(clip).GetUserData().GetPicUrl()).getPath())));
        home.findViewById(R.id.iv_userinfo).performClick();
        Activity again = PictureScreensTest.next(home, MyUserInfoActivity.class);
        assertEquals(24, head(again, R.id.iv_head));
        again.findViewById(R.id.btn_changeinfo).performClick();
        assertEquals(24, head(PictureScreensTest.next(again, UserInfoChangeActivity.class), R.id.iv_changehead));
    }

    @Test
    public void cameraClosedWithoutAPhotoLeavesTheChangeHeadScreenOpen() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ReflectionHelpers.setStaticField(KFileTools.class, "mDataRootPath", null);
        PictureScreensTest.home(); // the picture module's start, which sets its cache folder
        Activity change = Robolectric.buildActivity(ChangeHeadActivity.class).setup().get();
        change.findViewById(R.id.tv_opencamera).performClick();
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(change).getNextStartedActivity().getAction());
        assertNull(shadowOf(change).getNextStartedActivity()); // no crop of the empty placeholder file
        assertFalse(change.isFinishing());
    }

    /** The width of the picture that the screen's head view shows, once it shows another than the user-head placeholder (16) or a seed head (8). */
    private static int head(Activity a, int id) throws Exception {
        ImageView v = (ImageView) a.findViewById(id);
        ServerSetup.idleWhile(() -> !(v.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() != 24);
        return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
    }
}
