package com.prisavia.everyimage.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import app.start.AppStart;
import app.start.ServerSetup;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.manage.BasicsAttribute;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.saerch.SaerchPicListActivity;
import com.prisavia.everyimage.uitools.MyService;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.uitools.UserBgPicChangeManage;
import com.sun.net.httpserver.HttpServer;

import dordario.tools.file.KFileTools;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The picture module when a step fails: a search page the server can't give, a cache entry that can't be deleted, an upload that can't reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PictureErrorsTest {

    @Test
    public void searchPageThatFailsIsAskedAgainOnTheNextScroll() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        ActivityController<SaerchPicListActivity> search = Robolectric.buildActivity(SaerchPicListActivity.class, new Intent().putExtra("titletxt", "cute")).create();
        for (int i = 0; i < 200 && PicShowListManage.GetInstance().GetPicListData(ShowListType.SAERCHPIC).DataListSize() == 0; i++) Thread.sleep(50); // the first page is in
        String server = BasicsAttribute.HttpName;
        BasicsAttribute.HttpName = "http://127.0.0.1:1"; // the server can't be reached for the next page, which the grid asks for as it shows the first
        Activity found = search.start().resume().visible().get();
        try {
            PictureScreensTest.loaded(found, R.id.gv_view);
            for (int i = 0; i < 10; i++) { // the failed answer comes back
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            BasicsAttribute.HttpName = server;
        }
        AbsListView grid = (AbsListView) found.findViewById(R.id.gv_view);
        TextView words = (TextView) found.findViewById(R.id.tv_textloading);
        String finished = found.getString(R.string.load_finished);
        int shown = grid.getAdapter().getCount();
        scroll(grid); // scrolled to the end again, the page is asked for again: there is none, so the list says all is loaded
        ServerSetup.idleWhile(() -> !finished.equals(words.getText().toString()));
        assertEquals(finished, words.getText().toString());
        assertEquals(shown, grid.getAdapter().getCount());
    }

    @Test
    public void failedSearchPageIsAskedAgainOnlyWhenTheUserScrolls() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        ActivityController<SaerchPicListActivity> search = Robolectric.buildActivity(SaerchPicListActivity.class, new Intent().putExtra("titletxt", "cute")).create();
        for (int i = 0; i < 200 && PicShowListManage.GetInstance().GetPicListData(ShowListType.SAERCHPIC).DataListSize() == 0; i++) Thread.sleep(50); // the first page is in
        List<String> asked = new CopyOnWriteArrayList<>();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // a server that fails every page it is asked for
        failing.createContext("/", x -> {
            asked.add(x.getRequestURI().getPath());
            x.sendResponseHeaders(500, -1);
            x.close();
        });
        failing.start();
        String server = BasicsAttribute.HttpName, down = "http://127.0.0.1:" + failing.getAddress().getPort();
        BasicsAttribute.HttpName = down;
        try {
            Activity found = search.start().resume().visible().get(); // the grid asks for the next page as it shows the first
            View loading = found.findViewById(R.id.rl_listloading);
            ServerSetup.idleWhile(() -> asked.isEmpty() || loading.getVisibility() == View.VISIBLE); // asked, failed, its loading line gone
            ShadowLooper.idleMainLooper(); // the layout that follows
            BasicsAttribute.HttpName = down + "/scrolled"; // what is asked from here on is asked after the user's scroll
            scroll((AbsListView) found.findViewById(R.id.gv_view));
            ServerSetup.idleWhile(() -> asked.stream().noneMatch(p -> p.startsWith("/scrolled"))); // the page is asked for again
            String page = asked.get(0);
            assertEquals(Arrays.asList(page, "/scrolled" + page), asked);
        } finally {
            BasicsAttribute.HttpName = server;
            failing.stop(0);
        }
    }

    /** A user's drag of the list upwards, as to see what is below. */
    static void scroll(AbsListView list) {
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    @Test
    public void cacheCleaningEndsWhenAnEntryCannotBeDeleted() throws Exception {
        ServerSetup.app();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage, where the cache is
        File cache = new File(KFileTools.GetInstance().GetZeroFile() + PhoneAttribute.GetInstance().GetContentCacheFile());
        cache.mkdirs();
        File empty = new File(cache, "empty"), pic = new File(cache, "pic"), kept = new File(cache, "kept");
        empty.createNewFile();
        try (FileOutputStream out = new FileOutputStream(pic)) {
            out.write(new byte[2048]);
        }
        kept.mkdir(); // a folder that holds a file: its delete fails
        try (FileOutputStream out = new FileOutputStream(new File(kept, "in"))) {
            out.write(new byte[2048]);
        }
        long now = System.currentTimeMillis();
        empty.setLastModified(now - 30000); // oldest first
        pic.setLastModified(now - 20000);
        kept.setLastModified(now - 10000);
        try {
            Robolectric.buildService(MyService.class).create();
            ServerSetup.idleWhile(() -> !BasicsAttribute.IsCacheing);
            assertTrue(BasicsAttribute.IsCacheing); // cleaning has finished
            assertFalse(empty.exists());
            assertFalse(pic.exists());
        } finally {
            BasicsAttribute.IsCacheing = false; // as a new start has it
            new File(kept, "in").delete();
            kept.delete();
        }
    }

    @Test
    public void uploadThatCannotReachTheServerAnswersErr() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        File head = new File(a.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(new byte[64]);
        }
        String url = "http://127.0.0.1:1" + BasicsAttribute.PHPMAME + BasicsAttribute.MODELNAME + "&a=uploaduserheadpic&uid=1"; // the server can't be reached
        assertEquals("err", UserBgPicChangeManage.GetInstance().new PicUpLoaderR(head.getPath(), "1").uploadFile(url, head.getPath()));
    }
}
