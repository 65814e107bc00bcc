/*
 * Both tests use clipFromBrowser, which opens the browser on a random picture of topic 1 and waits
 * until the picture file is cached. It then opens the play dialog, taps one option and builds the
 * clip activity that option started. The avatar test signs up a fresh account, reads its avatar
 * before and after setting the clip, and expects a change. The wallpaper test counts the wallpaper
 * repository's rows before and after saving. Native graphics mode lets the clip screens work on
 * real pixels.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.b.a.c.dao.ImageWallpaperRepository;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.browserbigimages.image.ActivityAvatarClipActivity;
import com.prisavia.haoduo.mvp.browserbigimages.image.ActivityWallpaperClipActivity;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The browser's play button offers the avatar and wallpaper clips: the clipped avatar reaches the server, the clipped wallpaper joins the wallpaper library (this host's SDK 35 jar can't load WallpaperManager, so setting it is not run). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClipFromBrowserTest {
    /**
     * option is a view id in the play dialog, and clip must be the activity that option starts, or
     * the build receives the wrong intent. The wait for the cached file comes first because the
     * clip screens work on that file.
     */
    private Activity clipFromBrowser(int option, Class<? extends Activity> clip) throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopicPic(app, PicCacheManager.createRandomTopic("1"), null, false);
        ActivityBigImagesBrowser browser = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> browser.getCachedImageFile() == null);
        browser.findViewById(R.id.img_comment_game_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by tag after the looper has idled, since its transaction commits
        // asynchronously.
        DialogFragment game = (DialogFragment) browser.getSupportFragmentManager().findFragmentByTag("DialogFragmentGame");
        game.getView().findViewById(option).performClick();
        return Robolectric.buildActivity(clip, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void clippedAvatarReachesTheServer() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("138%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        // login stores the id and token that the account call left, so the avatar upload below
        // runs as this user.
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        // The account call returns the profile as an Object, which is cast here to read the
        // current avatar.
        String before = ((CbUserInfoData) ServerSetup.account("fetchUserProfile")).getAvatar();
        Activity clip = clipFromBrowser(R.id.ll_game_head, ActivityAvatarClipActivity.class);
        clip.findViewById(R.id.tv_set_avatar).performClick();
        // The upload is asynchronous; the success toast is the signal, so the latest toast is
        // polled until its text matches.
        ServerSetup.idleWhile(() -> !clip.getString(R.string.image_set_success).equals(ShadowToast.getTextOfLatestToast()));
        String after = ((CbUserInfoData) ServerSetup.account("fetchUserProfile")).getAvatar();
        LoginUtil.logout();
        UserUtil.logout();
        // Only inequality is checked, so any new avatar value passes.
        assertNotEquals(before, after);
    }

    @Test
    public void clippedWallpaperJoinsTheLibrary() throws Exception {
        Activity clip = clipFromBrowser(R.id.ll_game_wall, ActivityWallpaperClipActivity.class);
        // The count is taken after the clip screen is built, so only the save click can add a row.
        long before = ImageWallpaperRepository.getInstance().count();
        clip.findViewById(R.id.tv_sketch_save).performClick();
        ServerSetup.idleWhile(() -> ImageWallpaperRepository.getInstance().count() == before);
        assertEquals(before + 1, ImageWallpaperRepository.getInstance().count()); // saved only when the clipped file exists
    }
}
