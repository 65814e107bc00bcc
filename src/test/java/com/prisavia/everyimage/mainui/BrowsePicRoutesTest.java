/*
 * Drives a picture's browse screen through the real activity chain. The helpers shared from
 * PictureScreensTest sign in, open the home group, find a grid cell by its text and take the next
 * started activity, while ServerSetup and AppStart.hostPages prepare the app before each test.
 * browse() is the common entry: it walks from the bag grid to the last picture, passes the mode
 * chooser when no mode is saved, and waits until the picture has loaded. After each test the saved
 * browse-mode file and the in-memory list of my bags are removed, so the next test meets the
 * chooser and reloads bags.
 */
package com.prisavia.everyimage.mainui;

import static com.prisavia.everyimage.mainui.PictureScreensTest.at;
import static com.prisavia.everyimage.mainui.PictureScreensTest.home;
import static com.prisavia.everyimage.mainui.PictureScreensTest.indexOf;
import static com.prisavia.everyimage.mainui.PictureScreensTest.loaded;
import static com.prisavia.everyimage.mainui.PictureScreensTest.login;
import static com.prisavia.everyimage.mainui.PictureScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.start.AppStart;
import app.start.ServerSetup;
import com.dordario.tools.http.KHttp;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.PicItemData;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.uitools.PhoneAttribute;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.other.SeeImgModelActivity;
import com.prisavia.everyimage.other.SetActivity;
import com.prisavia.everyimage.user.UpdateUserTagActivity;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimage.user.myuserinfo.MyPicGatherActivity;

import dordario.tools.file.KFileTools;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A picture in browse mode: liked once only, collected into the user's own bag (after another user signed out), retagged by its uploader. */
@RunWith(RobolectricTestRunner.class)
public class BrowsePicRoutesTest {

    @Before
    public void hostPages() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
    }

    @After
    public void forgetTheBrowseModeAndMyBags() { // as a new start finds them
        // Deleting the saved full-screen setting file makes the next picture tap go through the
        // mode chooser again. PicBagCreateTest reuses this method for the same cleanup.
        new File(KFileTools.GetInstance().getStorageDirectory() + File.separator + PhoneAttribute.GetInstance().GetSetUpFile(),
                PhoneAttribute.GetInstance().GetIsFullScreenTxt()).delete();
        // Clearing the cached my-bags list makes the next chooser or my-bags screen fetch its bags
        // instead of reusing this test's list.
        PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.MYUSERPICBAG).Clear();
    }

    /** Opens the last picture of "Blue skies" in browse mode, as a tap in the bag and the preview mode do, and waits for it to load. */
    static Activity browse() throws Exception {
        ActivityGroup home = home();
        // The bag grid is taken from the home group's child activity registered as "activity02".
        AdapterView<?> bags = loaded(home.getLocalActivityManager().getActivity("activity02"), R.id.gv_view);
        // at gives the position of the cell whose name reads "Blue skies". Clicking the view the
        // adapter builds for that position opens the bag.
        bags.getAdapter().getView(at(bags, R.id.tv_name, "Blue skies"), null, bags).performClick();
        ImgListActivity bag = next(home, ImgListActivity.class);
        AdapterView<?> pics = loaded(bag, R.id.gv_imglist);
        // Taps the bag's last picture, at position count - 1.
        pics.getAdapter().getView(pics.getAdapter().getCount() - 1, null, pics).performClick();
        Intent i = shadowOf(bag).peekNextStartedActivity();
        // With no saved browse mode the bag starts the mode chooser first. Otherwise it starts the
        // browser directly and this branch is skipped.
        if (i.getComponent().getClassName().equals(SeeImgModelActivity.class.getName())) { // until a mode is chosen
            Activity modes = next(bag, SeeImgModelActivity.class);
            modes.findViewById(R.id.relative_preview).performClick();
            // The chooser's result code and intent are handed back to the bag by hand; only then
            // does the bag start the browser.
            shadowOf(bag).receiveResult(shadowOf(bag).getNextStartedActivityForResult().intent,
                    shadowOf(modes).getResultCode(), shadowOf(modes).getResultIntent());
        }
        Activity browse = next(bag, BrowseModeContextActivity.class);
        // While the picture is still loading, share answers with the load-unfinished toast, so the
        // loop keeps resetting toasts and tapping until another answer comes. The last tap leaves
        // a share screen started, which twoQuickSwipesOpenNoFullScreenViewer drains.
        ServerSetup.idleWhile(() -> {
            ShadowToast.reset();
            browse.findViewById(R.id.ib_share).performClick();
            return "图片加载未完成".equals(ShadowToast.getTextOfLatestToast());
        });
        return browse;
    }

    /**
     * Clicks the view, idles until the latest toast equals the expected text, then asserts it, so
     * a wait that ends without that toast still fails the test.
     */
    static void tap(Activity a, int id, String toast) throws Exception {
        a.findViewById(id).performClick();
        ServerSetup.idleWhile(() -> !toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pictureIsLikedOnce() throws Exception {
        login("13800000003");
        Activity browse = browse();
        tap(browse, R.id.ib_link, "点赞 +1");
        // The shown picture is looked up the way the browser finds it: the list kind from the
        // "pictype" extra and the index from "pos" (0 if absent).
        PicItemData pic = PicShowListManage.GetInstance().GetPicListData((ShowListType) browse.getIntent()
                .getSerializableExtra("pictype")).DataForItemPos(browse.getIntent().getIntExtra("pos", 0));
        // Waits until the cached item records the like, so the second tap meets the already-liked
        // case rather than racing the first request.
        ServerSetup.idleWhile(() -> !pic.GetIsLike());
        tap(browse, R.id.ib_link, "粉蛋，你已经点过赞了");
    }

    @Test
    public void afterAnotherUserSignsOutPictureIsCollectedIntoMyOwnBag() throws Exception {
        login("13800000001");
        Activity c = browse();
        c.findViewById(R.id.ib_sub).performClick();
        // For the first user, at must find "Blue skies" among the chooser's bags, or the test
        // fails here.
        at(loaded(next(c, ChoosePicBagActivity.class), R.id.gv_view), R.id.tv_picbag_name, "Blue skies");
        // Signs out from the settings screen while the browser stays open.
        Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.rela_set_inf_exit).performClick();
        // With nobody signed in, collect opens the login screen instead of the chooser.
        c.findViewById(R.id.ib_sub).performClick();
        Activity in = next(c, UserLoginActivity.class);
        ((EditText) in.findViewById(R.id.et_actlogin)).setText("13800000003");
        ((EditText) in.findViewById(R.id.et_pwdlogin)).setText("demo123");
        in.findViewById(R.id.btn_login).performClick();
        // Waits until the login screen finishes itself after the tap.
        ServerSetup.idleWhile(() -> !in.isFinishing());
        String name = "Finds " + System.nanoTime();
        ReqHttpData req = ReqHttpData.GetInstance();
        // A bag for the second user with a nanoTime name, so it is unique across runs and can be
        // found by name below.
        String id = new JSONObject(KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, name, "Mine"))).getString("topic_id");
        c.findViewById(R.id.ib_sub).performClick();
        Activity choose = next(c, ChoosePicBagActivity.class);
        AdapterView<?> bags = loaded(choose, R.id.gv_view);
        // The second user's chooser must not list the first user's "Blue skies"; at throws
        // AssertionError when the name is absent, which is what assertThrows expects.
        assertThrows(AssertionError.class, () -> at(bags, R.id.tv_picbag_name, "Blue skies"));
        bags.getAdapter().getView(at(bags, R.id.tv_picbag_name, name), null, bags).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // Polls the new bag's picture list until a pic_url appears, since the stored picture may
        // arrive after the success toast.
        String list = req.ReqPicListData(c, id, "3", 0, "");
        ServerSetup.idleWhile(() -> !KHttp.GetInstance().HttpForGet(list).contains("pic_url"));
        // Exactly one picture: the one just collected into a bag that started empty.
        assertEquals(1, new JSONObject(KHttp.GetInstance().HttpForGet(list)).getJSONArray("pic_arr").length());
    }

    @Test
    public void theChooserAndMyBagsShownFromMemoryLoadTheBagsTheyLack() throws Exception {
        // A freshly registered user, so the bag lists hold only what this test adds.
        Activity c = PicBagChangeRoutesTest.signUp();
        ReqHttpData req = ReqHttpData.GetInstance();
        KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, "Kept", ""));
        Intent collect = new Intent().putExtra("type", "1");
        loaded(Robolectric.buildActivity(ChoosePicBagActivity.class, collect).setup().get(), R.id.gv_view); // my bags, now held in memory
        KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, "Since", "")); // made elsewhere (the main module, another phone): the list held does not have it
        // A second chooser is built without waiting, then idled until "Since" appears. This shows
        // it loads bags missing from the list held in memory.
        AdapterView<?> targets = Robolectric.buildActivity(ChoosePicBagActivity.class, collect).setup().get().findViewById(R.id.gv_view);
        ServerSetup.idleWhile(() -> indexOf(targets, R.id.tv_picbag_name, "Since") < 0);
        at(targets, R.id.tv_picbag_name, "Since");
        KHttp.GetInstance().HttpForGet(req.ReqAddNewTopPicData(c, "Later", ""));
        // The same check for the my-bags screen, with a bag made after both earlier loads.
        AdapterView<?> mine = Robolectric.buildActivity(MyPicGatherActivity.class).setup().get().findViewById(R.id.gv_view);
        ServerSetup.idleWhile(() -> indexOf(mine, R.id.tv_name, "Later") < 0);
        at(mine, R.id.tv_name, "Later");
    }

    @Test
    public void uploaderRetagsAndSearchFindsTheNewTag() throws Exception {
        login("13800000001");
        Activity browse = browse();
        // Tapping the user name on the browsed picture opens its tag editor.
        browse.findViewById(R.id.tv_username).performClick();
        Activity edit = next(browse, UpdateUserTagActivity.class);
        EditText tags = (EditText) edit.findViewById(R.id.et_update_pic);
        // The word is "t" plus the last five digits of nanoTime, for example t42137, so a later
        // run's word rarely meets an earlier one.
        String word = "t" + System.nanoTime() % 100000;
        // The word is appended after a comma, so the picture keeps the tags it had.
        tags.setText(tags.getText() + "," + word);
        edit.findViewById(R.id.btn_ok).performClick();
        ServerSetup.idleWhile(() -> !edit.isFinishing());
        String found = KHttp.GetInstance().HttpForGet(ReqHttpData.GetInstance().SearchPicData(edit, word, "0"));
        // The search for the new word must find exactly one picture, the retagged one.
        assertEquals(1, new JSONObject(found).getJSONArray("pic_arr").length());
    }

    @Test
    public void twoQuickSwipesOpenNoFullScreenViewer() throws Exception {
        Activity browse = browse();
        while (shadowOf(browse).getNextStartedActivity() != null) { } // the share screen that browse() ended on
        ViewPager pager = (ViewPager) browse.findViewById(R.id.pic_pager);
        View page = pager.getChildAt(0);
        for (int i = 0; i < 2; i++) { // leftwards, as to the next picture
            // Each swipe is a down at x=500 and an up at x=100 on the same row, 400 pixels
            // leftwards. Both events are fed straight to the page's touch listener.
            shadowOf(page).getOnTouchListener().onTouch(page, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 400, 0));
            shadowOf(page).getOnTouchListener().onTouch(page, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 400, 0));
        }
        // Nothing started after two swipes: neither swipe counts as a tap that opens the
        // full-screen viewer.
        assertNull(shadowOf(browse).getNextStartedActivity());
    }

    @Test
    public void downloadToTheAlbumSavesThePicture() throws Exception {
        Activity browse = browse();
        // Download opens its options; tapping the album option then starts the save.
        browse.findViewById(R.id.ib_down).performClick();
        browse.findViewById(R.id.tv_openalbum).performClick();
        assertEquals("图片保存中，请稍后...", ShadowToast.getTextOfLatestToast());
        // The save-state flag is already set while the saving toast shows.
        assertTrue(PhoneAttribute.GetInstance().GetImgSaveState());
    }
}
