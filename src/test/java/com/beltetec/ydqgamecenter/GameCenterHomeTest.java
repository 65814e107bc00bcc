package com.beltetec.ydqgamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.beltetec.ydqgamecenter.download.DownLoadCenter;
import com.beltetec.ydqgamecenter.manage.HallManage;
import com.beltetec.ydqgamecenter.ui.YDQGame_HomeUI;
import com.prisavia.everyimage.R;

import app.start.ServerSetup;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import dordario.tools.file.KFileTools;

@RunWith(RobolectricTestRunner.class)
public class GameCenterHomeTest {
    /** The file tools and the FileProvider keep the storage roots of an earlier test; a start finds this test's roots, and the next test finds its own. */
    @Before
    @After
    public void useThisTestsStorageRoot() {
        // sCache keeps the roots that FileProvider parsed for each authority; emptying it makes
        // the next URI lookup read them again from this test's storage.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // KFileTools holds its storage root in a static field, so it is pointed at the current
        // external storage directory.
        ReflectionHelpers.setStaticField(KFileTools.class, "mSdRootPath", Environment.getExternalStorageDirectory().getPath());
    }

    static ListView openHome() throws Exception {
        YDQGame_HomeUI home = Robolectric.buildActivity(YDQGame_HomeUI.class,
                new Intent().putExtra("open_id", "1003").putExtra("nick", "tester")).setup().get();
        ListView list = (ListView) home.findViewById(R.id.ydq_lv_listview);
        // Waits until the adapter is set; rows can exist only after that.
        ServerSetup.idleWhile(() -> list.getAdapter() == null);
        // Measuring and laying out make the ListView build its visible rows, so getChildAt(0)
        // returns the first game's row.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The home shows the server's games; its button downloads the game, offers to install it, and the server counts the player. */
    @Test
    public void homeListsTheServersGames() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ListView list = openHome();
        // This is the server's player count before the download; e.g. 12 here must read 13 after
        // reopening.
        int players = Integer.parseInt(HallManage.GetInstance().GetData(0).getGameUserNumber());
        View row = list.getChildAt(0);
        assertEquals("Block Drop", ((TextView) row.findViewById(R.id.ydqgame_tv_game_name)).getText().toString());
        Button download = (Button) row.findViewById(R.id.ydqgame_btn_download);
        assertEquals("立即下载", download.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        download.performClick();
        // The label switches to 安装 once the download has finished, and only then is the file
        // checked.
        ServerSetup.idleWhile(() -> !"安装".contentEquals(download.getText()));
        assertTrue(new File(DownLoadCenter.GetInstance().getDownloadDirectoryPath(), "Block Drop").length() > 0);

        // Reopening fetches the list from the server again, which refreshes the count that
        // HallManage holds.
        openHome();
        assertEquals(players + 1, Integer.parseInt(HallManage.GetInstance().GetData(0).getGameUserNumber()));
    }

    /** The downloaded game, and a tap on its install button, go to the installer as a readable content URI: a file URI is refused from Android 7. */
    @Test
    public void downloadedGameGoesToTheInstallerAsContentUri() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ListView list = openHome();
        Button download = (Button) list.getChildAt(0).findViewById(R.id.ydqgame_btn_download);
        ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        download.performClick();
        ServerSetup.idleWhile(() -> !"安装".contentEquals(download.getText()));

        PackageInfo apk = new PackageInfo();
        apk.packageName = "org.example.blocks";
        apk.versionCode = 3;
        // The downloaded file is registered as an archive of package org.example.blocks, version
        // 3, so the package manager can read it.
        shadowOf(list.getContext().getPackageManager()).setPackageArchiveInfo(
                new File(DownLoadCenter.GetInstance().getDownloadDirectoryPath(), "Block Drop").getPath(), apk);
        download.performClick();
        // Two installer starts are checked in start order: the offer made when the download ended,
        // and the one from the install tap. Each must carry a content URI and the read-permission
        // flag.
        for (int i = 0; i < 2; i++) {
            Intent install = shadowOf((Activity) list.getContext()).getNextStartedActivity();
            assertEquals("content", install.getData().getScheme());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }
}
