/*
 * Exercises my-bag screens against freshly registered users. signUp prepares the app and registers
 * a new account, firstBag walks home, my info and the first bag, and change ticks the first
 * selectable picture on a change screen. Tests seed bags and collected pictures through
 * ReqHttpData and KHttp, drive the screens, then check the server's picture lists through pics().
 * The my-bags list cached in PicBagShowListManage is cleared before and after each test, and
 * mid-test where a screen must fetch it again.
 */
package com.prisavia.everyimage.mainui;

import static com.prisavia.everyimage.mainui.PictureScreensTest.at;
import static com.prisavia.everyimage.mainui.PictureScreensTest.home;
import static com.prisavia.everyimage.mainui.PictureScreensTest.loaded;
import static com.prisavia.everyimage.mainui.PictureScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import app.start.AppStart;
import app.start.ServerSetup;
import com.dordario.tools.http.KHttp;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.other.SeeImgModelActivity;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.data.ChangeuserPicBagTypeEnum;
import com.prisavia.everyimage.user.myuserinfo.MyUserImgListActivity;
import com.prisavia.everyimage.user.myuserinfo.MyUserInfoActivity;
import com.prisavia.everyimage.user.myuserinfo.UserImgListChangeActivity;

import dordario.tools.file.KFileTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A user's own bag edited from My info: a collected picture made its cover, moved to another bag, then removed there (it stays in its uploader's bag). */
@RunWith(RobolectricTestRunner.class)
public class PicBagChangeRoutesTest {

    /**
     * Both annotations run it, so a failing test cannot leave its cached bags to the next one.
     */
    @Before
    @After
    public void forgetMyBags() { // as a new start finds them
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).Clear();
    }

    /**
     * Returns a bag's picture list as raw response text, built with the fixed arguments "0", 0 and
     * "1". Callers search the text for a file name such as sky-2 rather than parsing it.
     */
    static String pics(Activity c, String bag) {
        return KHttp.GetInstance().HttpForGet(ReqHttpData.GetInstance().ReqPicListData(c, bag, "0", 0, "1"));
    }

    /**
     * Takes either a change screen that is already open or a screen that has just started one. It
     * waits for the grid, then clicks the first item view that has a cb_sel box and stops, so at
     * most one picture is selected. If no item has a box, nothing is selected.
     */
    static Activity change(Activity from) throws Exception {
        Activity a = from instanceof UserImgListChangeActivity ? from : next(from, UserImgListChangeActivity.class);
        AdapterView<?> grid = loaded(a, R.id.gv_imglist);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View box = grid.getAdapter().getView(i, null, grid).findViewById(R.id.cb_sel);
            if (box != null) {
                box.performClick();
                break;
            }
        }
        return a;
    }

    /** A new user signed up on the server, the host's pages set up. */
    static Activity signUp() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        Activity c = Robolectric.buildActivity(Activity.class).get();
        // The account is "137" plus the first eight digits of nanoTime, eleven characters; for
        // example, nanoTime 1234567890123 gives 13712345678.
        String account = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
        assertEquals("1", UserCenter.GetInstance(c).RegisterUserAccout(account, "demo123", c));
        return c;
    }

    /** Home, my info, my first bag: its pictures loaded. */
    static Activity firstBag() throws Exception {
        ActivityGroup home = home();
        home.findViewById(R.id.iv_userinfo).performClick();
        Activity me = next(home, MyUserInfoActivity.class);
        ViewGroup bags = (ViewGroup) me.findViewById(R.id.line_picgather);
        // My info fills line_picgather after it opens, so the test idles until the first bag's
        // view exists and then clicks it.
        ServerSetup.idleWhile(() -> bags.getChildCount() == 0);
        bags.getChildAt(0).performClick();
        Activity list = next(me, MyUserImgListActivity.class);
        loaded(list, R.id.gv_imglist);
        return list;
    }

    @Test
    public void collectedPictureIsCoverThenMovedThenRemoved() throws Exception {
        Activity c = signUp();
        ReqHttpData req = ReqHttpData.GetInstance();
        String first = new JSONObject(KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, "First", ""))).getString("topic_id");
        String second = new JSONObject(KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, "Second", ""))).getString("topic_id");
        // Collects a picture into First, giving the cover, move and delete steps a picture to act
        // on.
        req.ReqCollectPicData(c, "2", first);

        Activity list = firstBag();

        // The cover screen is built directly with the bag id and SETHEADPIC, not reached through
        // the menu.
        Activity cover = change(Robolectric.buildActivity(UserImgListChangeActivity.class, new Intent()
                .putExtra("picbagid", first).putExtra("changetype", ChangeuserPicBagTypeEnum.SETHEADPIC)).setup().get());
        cover.findViewById(R.id.btn_submit).performClick();
        ServerSetup.idleWhile(() -> !cover.isFinishing());
        assertEquals("设封面图成功", ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.relative_more).performClick();
        // The more menu is a popup window; its relative_comment cell starts the change screen that
        // change(list) then picks from.
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relative_comment).performClick();
        Activity move = change(list);
        move.findViewById(R.id.btn_set).performClick();
        // Clears the cached bags again so the chooser opened by btn_set fetches them, Second
        // included.
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).Clear();
        AdapterView<?> targets = loaded(next(move, ChoosePicBagActivity.class), R.id.gv_view);
        targets.getAdapter().getView(at(targets, R.id.tv_picbag_name, "Second"), null, targets).performClick();
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        // The move is done once sky-2 has left First on the server.
        ServerSetup.idleWhile(() -> pics(c, first).contains("sky-2"));
        assertFalse(pics(c, first).contains("sky-2"));

        Activity del = change(Robolectric.buildActivity(UserImgListChangeActivity.class, new Intent()
                .putExtra("picbagid", second).putExtra("changetype", ChangeuserPicBagTypeEnum.DEL)).setup().get());
        del.findViewById(R.id.btn_set).performClick();
        // Confirms the delete dialog with its button2.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        for (int i = 0; i < 100 && pics(c, second).contains("sky-2"); i++) Thread.sleep(50); // the request's own thread
        assertFalse(pics(c, second).contains("sky-2"));
        // Bag "1" still lists sky-2: removing it from the user's own bag leaves the uploader's bag
        // as it was.
        assertTrue(pics(c, "1").contains("sky-2"));
    }

    @Test
    public void moreMenuShowsItsSubscribeCellInTheWindowAndItSubscribes() throws Exception {
        Activity c = signUp();
        ReqHttpData req = ReqHttpData.GetInstance();
        req.ReqCollectPicData(c, "2", new JSONObject(KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, "Mine", ""))).getString("topic_id"));

        Activity list = firstBag();
        list.findViewById(R.id.relative_more).performClick();
        // Lets the popup lay out first, so AppStart.onScreen reads real positions.
        ShadowLooper.idleMainLooper();
        View menu = shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        View root = list.getWindow().getDecorView();
        // The subscribe cell must lie within the window, and its text and icon within the cell.
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight()), cell = AppStart.onScreen(menu.findViewById(R.id.relative_sub));
        TextView word = (TextView) menu.findViewById(R.id.tv_sub);
        assertTrue(window.contains(cell));
        assertTrue(cell.contains(AppStart.onScreen(word)));
        assertTrue(cell.contains(AppStart.onScreen(menu.findViewById(R.id.iv_sub))));
        assertEquals("未订阅", word.getText().toString());
        menu.findViewById(R.id.relative_sub).performClick();
        // Subscribing changes the cell's text once the request answers, so the test idles for it.
        ServerSetup.idleWhile(() -> !word.getText().toString().equals("已订阅"));
        assertEquals("已订阅", word.getText().toString());
    }

    @Test
    public void pictureOfMyBagOpensInTheModeChosenFirstWithTheBagStillListed() throws Exception {
        Activity c = signUp();
        ReqHttpData req = ReqHttpData.GetInstance();
        req.ReqCollectPicData(c, "2", new JSONObject(KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, "Mine", ""))).getString("topic_id"));
        // The saved full-screen setting file. Without it, a picture tap goes to the mode chooser
        // first.
        File mode = new File(KFileTools.GetInstance().getStorageDirectory() + File.separator + PhoneAttribute.GetInstance().GetSetUpFile(),
                PhoneAttribute.GetInstance().GetIsFullScreenTxt());
        mode.delete(); // no mode chosen yet
        try {
            Activity list = firstBag();
            AdapterView<?> pics = loaded(list, R.id.gv_imglist);
            pics.getAdapter().getView(pics.getAdapter().getCount() - 1, null, pics).performClick();
            Activity modes = next(list, SeeImgModelActivity.class);
            modes.findViewById(R.id.relative_preview).performClick();
            shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
                    shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
            assertEquals(1, shown()); // the list the browser reads
            next(list, BrowseModeContextActivity.class);
        } finally {
            // Removes any mode the chooser saved, so later tests meet the chooser too.
            mode.delete();
        }
    }

    static int shown() { // the pictures the bag's grid lists
        return PicShowListManage.GetInstance().GetPicListData(ShowListType.MYUSER).DataListSize();
    }

    @Test
    public void myBagPagesOnAfterAnUploadWhenItHadShownAllItsPictures() throws Exception {
        Activity c = signUp();
        String mine = new JSONObject(KHttp.GetInstance().HttpForGet(ReqHttpData.GetInstance().ReqAddNewTopPicData(c, "Mine", ""))).getString("topic_id");
        // The seeded uploader account puts the pictures into the new user's bag.
        ServerSetup.account("login2", "13800000001", "demo123", "phone"); // an uploader puts 21 pictures in it, one more than a page
        List<String> files = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            // Empty files in the cache folder are enough for the upload.
            File pic = new File(c.getCacheDir(), "mine-" + i + ".png");
            pic.createNewFile();
            files.add(pic.getAbsolutePath());
        }
        ServerSetup.upload(mine, "Mine", files);

        Activity list = firstBag();
        AbsListView grid = (AbsListView) loaded(list, R.id.gv_imglist);
        TextView words = (TextView) list.findViewById(R.id.tv_textloading);
        String finished = list.getString(R.string.load_finished);
        // At most ten scrolls to the end, each idling until the finished text shows, so a list
        // that never finishes fails the assertions below instead of looping.
        for (int i = 0; i < 10 && !finished.equals(words.getText().toString()); i++) { // scrolled to the end until the list says all is loaded
            grid.setSelection(grid.getAdapter().getCount() - 1);
            ServerSetup.idleWhile(() -> !finished.equals(words.getText().toString()));
        }
        assertEquals(finished, words.getText().toString());
        assertEquals(21, shown());

        list.findViewById(R.id.relative_more).performClick();
        shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relative_uploadpic).performClick();
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null); // back from the upload: the list loads again from its first page
        // The list is emptied as soon as the upload result arrives.
        assertEquals(0, shown());
        // At most three scrolls: the 21st picture comes only with the second page.
        for (int i = 0; i < 3 && shown() < 21; i++) { // scrolled to the end again, the next page loads after the first
            grid.setSelection(grid.getAdapter().getCount() - 1);
            ServerSetup.idleWhile(() -> shown() < 21);
        }
        assertEquals(21, shown());
    }

    @Test
    public void myBagScreenClosesWhenTheBagIsNotAmongMyBags() throws Exception {
        signUp();
        Activity list = Robolectric.buildActivity(MyUserImgListActivity.class, new Intent().putExtra("picbagid", "1")).setup().get(); // my bags not loaded, as after a restart
        // The screen finishes itself during setup, as the bag id is not among the cached bags.
        assertTrue(list.isFinishing());
    }

}
