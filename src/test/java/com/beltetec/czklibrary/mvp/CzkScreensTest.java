package com.beltetec.czklibrary.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.app.store.StoragePaths;
import com.beltetec.channel.pay.PayManager;
import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.cache.manager.StoryCacheManager;
import com.beltetec.czklibrary.data.manager.StoryDataManager;
import com.beltetec.czklibrary.data.uidata.UiUserPayOrder;
import com.beltetec.czklibrary.mvp.login.ActivityEditUserInfo;
import com.beltetec.czklibrary.mvp.main.ActivityMain;
import com.beltetec.czklibrary.mvp.page.ActivityPageViewpager;
import com.beltetec.czklibrary.mvp.page.ActivityStoryboardPage;
import com.beltetec.czklibrary.mvp.page.X5FragmentChapterPage;
import com.beltetec.czklibrary.mvp.pay.ActivityUserPay;
import com.beltetec.czklibrary.mvp.set.ActivitySet;
import com.beltetec.czklibrary.view.X5WebView;
import com.beltetec.donate.WechatChannel;

import app.start.ServerSetup;

import java.io.File;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The story module's main, settings, profile and pay screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CzkScreensTest {

    @Before
    public void setUp() {
        Application app = ServerSetup.app();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the files in this test's own storage, not the host's data directory that other runs share
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The main screen clears stale update packages and shows the server's stories in its grid. */
    @Test
    public void mainShowsStoriesAndDropsStaleUpdate() throws Exception {
        File apk = new File(StoragePaths.getDirectory(6), "old.apk");
        apk.createNewFile();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(apk.exists());
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("The Lighthouse", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** The main screen asks for its permissions; denied them, it shows the server's stories without asking again. */
    @Test
    public void mainShowsStoriesWhenPermissionsAreDenied() throws Exception {
        String[] asked = {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        shadowOf(ServerSetup.app()).denyPermissions(asked);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        activity.onRequestPermissionsResult(120, asked, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED}); // as a user who denies them for good
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertTrue(list.getChildCount() > 0);
        assertEquals("The Lighthouse", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Settings: "clear cache" empties the caches and shows the size measured again. */
    @Test
    public void settingsClearsCache() throws Exception {
        File apk = new File(StoragePaths.getDirectory(6), "old.apk");
        apk.createNewFile();
        ActivitySet activity = Robolectric.buildActivity(ActivitySet.class).setup().get();
        activity.findViewById(R.id.cl_clear_cache).performClick();
        for (int i = 0; i < 100 && apk.exists(); i++) { // the clearing runs in the background
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertFalse(apk.exists());
        assertEquals("0B", ((TextView) activity.findViewById(R.id.tv_cache_size)).getText().toString());
    }

    /** A signed-in user renames herself on the profile form; once saved, the form closes. */
    @Test
    public void profileFormSavesNickname() throws Exception {
        ServerSetup.account("register", String.format("139%08d", System.nanoTime() % 100000000), "pw1234", "phone", ""); // a user of its own: other tests read the seed users' names
        ActivityEditUserInfo activity = Robolectric.buildActivity(ActivityEditUserInfo.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_nickname)).setText("Mio Draws");
        activity.findViewById(R.id.tv_save).performClick();
        ServerSetup.idleWhile(() -> !activity.isFinishing());
        assertTrue(activity.isFinishing());
    }

    /** The pay page hands a WeChat order to the pay channel; unpaid, it tells so and closes. */
    @Test
    public void payPageReportsUnpaidOrder() {
        UiUserPayOrder order = new UiUserPayOrder();
        order.setValue(6);
        order.setChannel("wx");
        ActivityUserPay activity = Robolectric.buildActivity(ActivityUserPay.class,
                new Intent().putExtra("INTENT_USER_PAY_DATA", order)).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(PayManager.getInstance().getChannel() instanceof WechatChannel);
        assertTrue(activity.isFinishing());
    }

    /** Rebuilt from its saved state (the system closed it while the pay app was open), the pay page hands its caller a pay result. */
    @Test
    public void rebuiltPayPageReturnsPayResult() throws Exception {
        UiUserPayOrder order = new UiUserPayOrder();
        order.setValue(6);
        order.setChannel("wx");
        Intent intent = new Intent().putExtra("INTENT_USER_PAY_DATA", order);
        Bundle state = new Bundle();
        Robolectric.buildActivity(ActivityUserPay.class, intent).setup().saveInstanceState(state);
        ActivityUserPay rebuilt = Robolectric.buildActivity(ActivityUserPay.class, intent).setup(state).get();
        ServerSetup.idleWhile(() -> !rebuilt.isFinishing());
        assertEquals(111, shadowOf(rebuilt).getResultCode());
        assertEquals(1, shadowOf(rebuilt).getResultIntent().getIntExtra("INTENT_USER_PAY_RESULT", 0));
    }

    /** The story pager, asked to resume, opens the reader at the last read chapter. */
    @Test
    public void storyPagerResumesReading() {
        StoryCacheManager.getInstance().saveReadRecord(StoryDataManager.getInstance().getStory("1"), 2);
        Intent intent = new Intent().putExtra("INTENT_STORY_DATA", "1").putExtra("INTENT_STORY_CHAPTER_SHOW", true);
        ActivityPageViewpager activity = Robolectric.buildActivity(ActivityPageViewpager.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityStoryboardPage.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("INTENT_STORY_CHAPTER_DATA", 0));
    }

    /** Back on the chapter list, a token refresh the reader's page asked for only renews the token: no chapter is shown, no error told. */
    @Test
    public void tokenRefreshAfterLeavingReaderShowsNoError() {
        ActivityPageViewpager activity = Robolectric.buildActivity(ActivityPageViewpager.class,
                new Intent().putExtra("INTENT_STORY_DATA", "1")).setup().get();
        ViewPager pager = activity.findViewById(R.id.nsvp_chapter);
        pager.setCurrentItem(1);
        pager.setCurrentItem(0); // back to the list: the reader leaves its content page
        X5FragmentChapterPage reader = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof X5FragmentChapterPage) {
                reader = (X5FragmentChapterPage) f;
            }
        }
        X5WebView web = reader.getView().findViewById(R.id.x5_view);
        X5FragmentChapterPage.JsAndroidContact js = (X5FragmentChapterPage.JsAndroidContact)
                shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("czkJsContact");
        js.onGetToken("");
        ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
