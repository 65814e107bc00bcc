/*
 * Each test reaches a screen through the picture module, acts on its views and then checks the
 * result against singletons, views, toasts or the server's db.json file. Screens are reached
 * either through home() or by building the activity directly with the intent extras it reads. The
 * helpers home, next, loaded, at and login are shared from PictureScreensTest. Server calls answer
 * asynchronously, so each assertion comes after ServerSetup.idleWhile with a condition that stays
 * true until the awaited data appears. Singletons and the server data file keep their state
 * between tests, so the checks look for named entries rather than exact totals.
 */
package com.prisavia.everyimage.mainui;

import static com.prisavia.everyimage.mainui.PictureScreensTest.at;
import static com.prisavia.everyimage.mainui.PictureScreensTest.home;
import static com.prisavia.everyimage.mainui.PictureScreensTest.loaded;
import static com.prisavia.everyimage.mainui.PictureScreensTest.login;
import static com.prisavia.everyimage.mainui.PictureScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.start.AppStart;
import app.start.ServerSetup;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.manage.TypeListManage;
import com.prisavia.everyimage.user.UserCenter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A bag's sort page, its posters' hot rank with the admin application, its full hot list, the bags screen, and the guest id of a signed-out home. */
@RunWith(RobolectricTestRunner.class)
public class PicBagRoutesTest {

    @Before
    public void hostPages() throws Exception {
        // Both calls run before every test in this class, in the same order as in
        // PictureScreensTest's own setup.
        ServerSetup.app();
        AppStart.hostPages();
    }

    @Test
    public void sortPageGroupsItsBagsByLetter() throws Exception {
        ActivityGroup home = home();
        // The first child of the flow layout on the "activity04" page is the sort that gets
        // opened.
        ViewGroup sorts = (ViewGroup) home.getLocalActivityManager().getActivity("activity04").findViewById(R.id.flow);
        sorts.getChildAt(0).performClick();
        Activity list = next(home, TypeListActivity.class);
        // Once the grid's adapter is set, the sort's bag group has been loaded into
        // TypeListManage.
        ServerSetup.idleWhile(() -> ((android.widget.AdapterView<?>) list.findViewById(R.id.gv_typelist)).getAdapter() == null);
        List<String> names = new ArrayList<>();
        // The names are read from the TypeListManage singleton's group rather than from grid rows,
        // so no layout pass is needed.
        for (int i = 0; i < TypeListManage.GetInstance().GetTypeGroup().PicBagListSize(); i++) {
            names.add(TypeListManage.GetInstance().GetTypeGroup().GetPicDataForItemPos(i).GetName());
        }
        // The chosen sort holds two named bags and leaves out a third, which shows the page lists
        // only that sort's bags.
        assertTrue(names.contains("Blue skies") && names.contains("Night city"));
        assertFalse(names.contains("Green places"));
    }

    @Test
    public void hotRankListsThePosterAndASecondApplicationIsRefused() throws Exception {
        // The signed-in account decides which stored admin application the server matches the
        // second submission against.
        login("13800000003");
        ActivityGroup home = home();
        android.widget.AdapterView<?> bags = loaded(home.getLocalActivityManager().getActivity("activity02"), R.id.gv_view);
        // at fails with an AssertionError if the bag is not listed, and getView builds a fresh row
        // whose click opens the bag.
        bags.getAdapter().getView(at(bags, R.id.tv_name, "Blue skies"), null, bags).performClick();
        ImgListActivity bag = next(home, ImgListActivity.class);
        loaded(bag, R.id.gv_imglist);
        bag.findViewById(R.id.iv_uploadimg).performClick();
        // Tapping iv_uploadimg opens a popup window, and relative_bang in that popup starts the
        // rank screen.
        shadowOf(bag.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.relative_bang).performClick();
        Activity rank = next(bag, AdminHotListActivity.class);
        ViewGroup users = (ViewGroup) rank.findViewById(R.id.line_good_ranking);
        // Rank rows are added as child views only after the server answers, so the list is empty
        // at first.
        ServerSetup.idleWhile(() -> users.getChildCount() == 0);
        assertEquals("Aki", ((TextView) users.getChildAt(0).findViewById(R.id.tv_username)).getText().toString());

        // The same form is sent twice from the same rank screen: the first pass expects the first
        // toast text and the second expects the refusal text.
        for (String answer : new String[] {"谢谢您的申请,我们会尽快联系您!", "不能重复申请管理员!"}) {
            rank.findViewById(R.id.btn_admin).performClick();
            Activity apply = next(rank, AdminApplyActivity.class);
            ((EditText) apply.findViewById(R.id.ed_apply_reason)).setText("I post here");
            ((EditText) apply.findViewById(R.id.ed_contact_qq)).setText("123456");
            apply.findViewById(R.id.btn_submit).performClick();
            // The apply screen finishes once the server has answered, and only then is its toast
            // in place.
            ServerSetup.idleWhile(() -> !apply.isFinishing());
            assertEquals(answer, ShadowToast.getTextOfLatestToast());
        }
        assertTrue(new String(Files.readAllBytes(Paths.get("target/server-data/db.json")), "UTF-8").contains("I post here")); // the typed reason reached the server
    }

    @Test
    public void bagHotListShowsItsPosters() throws Exception {
        // The hot list is built directly from an intent whose "picbagid" extra is "1", without
        // going through home.
        Activity hot = Robolectric.buildActivity(PicBagGetHotActivity.class, new Intent().putExtra("picbagid", "1")).setup().get();
        android.widget.AdapterView<?> list = loaded(hot, R.id.gv_view);
        // The returned index is not used, because at already fails the test when no row shows the
        // name.
        at(list, R.id.tv_username, "Aki");
    }

    @Test
    public void bagsScreenListsTheBagsWhenItOpens() throws Exception {
        // A "uid" of "0" together with the FAN list type is all this screen reads to load its
        // bags.
        Activity bags = Robolectric.buildActivity(PicBagActivity.class,
                new Intent().putExtra("uid", "0").putExtra("picbagtype", ShowPicBagListData.FAN)).setup().get();
        at(loaded(bags, R.id.gv_view), R.id.tv_name, "Blue skies");
    }

    @Test
    public void signedOutHomeGetsTheDevicesGuestId() throws Exception {
        // With the user data cleared, home starts signed out with an ID of "0".
        UserCenter.GetInstance(ServerSetup.app()).ClearUserData();
        home();
        // The ID stays "0" until the guest ID comes back from the server.
        ServerSetup.idleWhile(() -> UserCenter.GetInstance(ServerSetup.app()).GetUserData().GetID().equals("0"));
        String guest = UserCenter.GetInstance(ServerSetup.app()).GetUserData().GetID();
        // A guest ID that is not numeric makes parseInt throw, which also fails the test.
        assertTrue(Integer.parseInt(guest) > 0);
        assertFalse(UserCenter.GetInstance(ServerSetup.app()).GetUserData().IsLoGin());
    }
}
