/*
 * Drives the settings screen, reached from the home screen's setup popup menu, to check the
 * picture keep mode and the save path. The first test flips the two keep-mode radio buttons and
 * reads the stored state back from the PhoneAttribute singleton. The second picks a new folder in
 * ActivityFileBrowser, hands the browser's result back to settings and then saves a picture into
 * that folder. Both tests change state that outlives a test method, so the @After method deletes
 * the two setting files and re-initialises the singleton before the next test begins.
 */
package com.prisavia.everyimage.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.start.AppStart;
import app.start.ServerSetup;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.other.SetActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.haoduo.mvp.setting.ActivityFileBrowser;
import com.beltetec.app.store.StoragePaths;

import dordario.tools.file.KFileTools;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 53, item 1: on 设置, 列表 keeps pictures in the list (whose path 更改路径 changes) and 相册 in the album again. */
@RunWith(RobolectricTestRunner.class)
public class SetKeepWayTest {

    @Test
    public void listKeepWayLetsThePathChangeAndAlbumComesBack() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage, which 列表 needs
        Activity home = PictureScreensTest.home();
        // Clicking the setup icon opens a popup window, which Robolectric keeps as the latest
        // popup; its menu list is reached through that window's content view, and item 1 opens
        // settings.
        home.findViewById(R.id.iv_setup).performClick();
        ListView menu = (ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        shadowOf(menu).performItemClick(1); // 设置
        // PictureScreensTest.next is given the home screen and SetActivity.class and returns the
        // settings activity that the rest of the test drives.
        Activity set = PictureScreensTest.next(home, SetActivity.class);
        RadioButton album = (RadioButton) set.findViewById(R.id.rb_infkeep_photos), list = (RadioButton) set.findViewById(R.id.rb_infkeep_list);
        assertTrue(album.isChecked()); // the kept way, as a new start has it
        list.performClick();
        // GetImgSaveState is false in list mode and true in album mode, as the assertions around
        // the two clicks show, so both the radio buttons and the stored state are covered.
        assertFalse(PhoneAttribute.GetInstance().GetImgSaveState());
        set.findViewById(R.id.btn_changepath).performClick();
        // Only the target class of the started intent is checked here; the browser itself is built
        // and used in changedPathIsShownAndListModeSavesThere.
        assertEquals(ActivityFileBrowser.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        album.performClick();
        assertTrue(PhoneAttribute.GetInstance().GetImgSaveState());
        // List losing its check shows that the two buttons act as one group, so choosing album
        // also clears list.
        assertFalse(list.isChecked());
    }

    @After
    public void forgetTheKeepWayAndPath() { // as a new start finds them
        // Both setting files sit under the storage directory, in the folder GetSetUpFile names,
        // one per text name; deleting them and then calling InitImgSaveState lets the next test
        // see what a new start has, with album checked.
        for (String txt : new String[] {PhoneAttribute.GetInstance().GetImgSaveStateTxt(), PhoneAttribute.GetInstance().GetImgSaveRouteTxt()}) {
            // File.delete returns false for a file that was never written, and that result is
            // ignored, so cleanup also runs after a test that failed before saving anything.
            new File(KFileTools.GetInstance().getStorageDirectory() + File.separator + PhoneAttribute.GetInstance().GetSetUpFile(), txt).delete();
        }
        PhoneAttribute.GetInstance().InitImgSaveState();
    }

    /** Issue 56, item 1: the folder 更改路径 picks is where 设置 says, and where list mode then saves a picture. */
    @Test
    public void changedPathIsShownAndListModeSavesThere() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity home = PictureScreensTest.home();
        home.findViewById(R.id.iv_setup).performClick();
        shadowOf((ListView) shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list)).performItemClick(1); // 设置
        // Settings is built through an ActivityController rather than taken as a plain Activity,
        // so the test can pause and resume it around the returned result.
        ActivityController<SetActivity> settings = Robolectric.buildActivity(SetActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        SetActivity set = settings.get();
        set.findViewById(R.id.rb_infkeep_list).performClick();
        // System.nanoTime makes the folder name new on each run, so mkdirs returning true shows it
        // was created now, and the later listing holds only what this test saved.
        File mine = new File(StoragePaths.getDownloadDir(), "MyPics" + System.nanoTime()); // made for the test, where the browser opens
        assertTrue(mine.mkdirs());
        set.findViewById(R.id.btn_changepath).performClick();
        Intent open = shadowOf(set).getNextStartedActivity();
        ActivityFileBrowser browser = Robolectric.buildActivity(ActivityFileBrowser.class, open).setup().get();
        RecyclerView folders = (RecyclerView) browser.findViewById(R.id.list);
        // The browser fills its RecyclerView asynchronously, and row returns null until a laid-out
        // row has the folder's name, so idleWhile keeps running until that row exists.
        ServerSetup.idleWhile(() -> row(folders, mine.getName()) == null);
        row(folders, mine.getName()).performClick();
        browser.findViewById(R.id.set_download_path).performClick(); // 下载
        assertTrue(browser.isFinishing());
        // Pausing, delivering the browser's result code and intent through receiveResult, then
        // resuming follows the usual return from a started activity, so the path text is read
        // after onResume.
        settings.pause(); // back in settings
        shadowOf(set).receiveResult(open, shadowOf(browser).getResultCode(), shadowOf(browser).getResultIntent());
        settings.resume();
        assertEquals(mine.getAbsolutePath(), ((TextView) set.findViewById(R.id.tv_path)).getText().toString());

        Activity browse = BrowsePicRoutesTest.browse(); // a picture in preview mode, saved in list mode
        browse.findViewById(R.id.ib_down).performClick();
        String[] saved = new String[1];
        // mine.list() names the folder's files, and joining them with commas gives an empty string
        // until the save has written one. The one-element array lets the lambda hand the last
        // listing out to the assertion; a single saved a.jpg gives "a.jpg", which passes endsWith.
        ServerSetup.idleWhile(() -> (saved[0] = String.join(",", mine.list())).isEmpty());
        assertTrue(saved[0].endsWith(".jpg"));
    }

    /**
     * Scans only the RecyclerView's current children, so a row that is not laid out is not found
     * and null comes back; the first row whose tv_file_name text equals the name wins.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_file_name)).getText().toString())) return v;
        }
        return null;
    }
}
