/*
 * Checks that a bag made on the new-bag screen is the one the app continues with, from two entry
 * points. From my bags, the new cell opens that bag. From the collect chooser, the browsed picture
 * goes straight into it. Each test sets up the app and signs in a seeded account first; cleanup
 * reuses BrowsePicRoutesTest's, so the browse mode and cached bags are forgotten. Results are
 * checked on the server side through ContentApi.
 */
package com.prisavia.everyimage.mainui;

import static com.prisavia.everyimage.mainui.PictureScreensTest.at;
import static com.prisavia.everyimage.mainui.PictureScreensTest.loaded;
import static com.prisavia.everyimage.mainui.PictureScreensTest.login;
import static com.prisavia.everyimage.mainui.PictureScreensTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import app.start.AppStart;
import app.start.ServerSetup;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;
import com.beltetec.network.api.ContentApi;
import com.prisavia.everyimage.R;
import com.prisavia.everyimage.data.ShowListType;
import com.prisavia.everyimage.manage.PicShowListManage;
import com.prisavia.everyimage.user.myuserinfo.MyPicGatherActivity;
import com.prisavia.everyimage.user.myuserinfo.MyUserImgListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new picture bag made on the new-bag screen is the one the app goes on with: opened from my bags, or given the picture from the collect chooser. */
@RunWith(RobolectricTestRunner.class)
public class PicBagCreateTest {

    @Before
    public void hostPages() throws Exception {
        ServerSetup.app();
        AppStart.hostPages();
        login("13800000003");
    }

    @After
    public void forgetTheBrowseModeAndMyBags() { // as a new start finds them
        // A fresh BrowsePicRoutesTest instance is enough, since that method touches only shared
        // singletons and files.
        new BrowsePicRoutesTest().forgetTheBrowseModeAndMyBags();
    }

    /** Fills the new-bag screen that the given screen opened and waits until it closes. */
    private static void create(Activity from, String name) throws Exception {
        // Expects the given screen to have just started the new-bag screen; the test then waits
        // until that screen closes itself after submitting.
        Activity add = next(from, AddNewPicBagActivity.class);
        ((EditText) add.findViewById(R.id.et_picbagname)).setText(name);
        ((EditText) add.findViewById(R.id.et_picbagdesc)).setText("Mine");
        add.findViewById(R.id.btn_ok).performClick();
        ServerSetup.idleWhile(() -> !add.isFinishing());
    }

    @Test
    public void newBagFromMyBagsOpens() throws Exception {
        // "B" plus the last eight digits of nanoTime, so the bag can be found by name afterwards.
        String name = "B" + System.nanoTime() % 100000000;
        Activity mine = Robolectric.buildActivity(MyPicGatherActivity.class).setup().get();
        AdapterView<?> bags = mine.findViewById(R.id.gv_view);
        mine.findViewById(R.id.relative_newpicbag).performClick();
        create(mine, name);
        // The clicked cell is found by name, not by position.
        bags.getAdapter().getView(at(bags, R.id.tv_name, name), null, bags).performClick(); // by its name: my bags may load before or after it is added
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyUserImgListActivity.class.getName(), open.getComponent().getClassName());
        // The started screen's picbagid must name the bag just made, as the server reports it.
        assertEquals(name, ContentApi.getTopicInfo(open.getStringExtra("picbagid")).getTopicName());
    }

    @Test
    public void newBagFromTheCollectChooserGetsThePicture() throws Exception {
        String name = "C" + System.nanoTime() % 100000000;
        Activity browse = BrowsePicRoutesTest.browse();
        browse.findViewById(R.id.ib_sub).performClick();
        Activity choose = next(browse, ChoosePicBagActivity.class);
        loaded(choose, R.id.gv_view); // my bags: a list loaded after the new bag is added would leave it out
        choose.findViewById(R.id.btn_new).performClick();
        create(choose, name);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The browsed picture's id, looked up from "pictype" and "pos" as the browser does.
        String pic = PicShowListManage.GetInstance().GetPicListData((ShowListType) browse.getIntent()
                .getSerializableExtra("pictype")).DataForItemPos(browse.getIntent().getIntExtra("pos", 0)).GetID();
        ServerSetup.idleWhile(() -> !inBag(pic, name));
        assertTrue(inBag(pic, name));
    }

    /**
     * Asks the server for the bags holding the picture and matches by name. A failed request
     * becomes an AssertionError, so it fails the test inside the wait.
     */
    private static boolean inBag(String pic, String name) {
        try {
            // Only the first 50 bags returned are checked.
            for (UiTopicItemData bag : ContentApi.getPicTopicList(pic, 0, 50)) {
                if (name.equals(bag.getTopicName())) return true;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return false;
    }
}
