package com.prisavia.everyimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisavia.everyimage.data.ShowPicBagListData;
import com.prisavia.everyimage.http.CBackHttpData;
import com.prisavia.everyimage.http.ReqHttpData;
import com.prisavia.everyimage.mainui.ChoosePicBagActivity;
import com.prisavia.everyimage.mainui.CommentActivity;
import com.prisavia.everyimage.manage.BasePicGroup;
import com.prisavia.everyimage.manage.PicBagShowListManage;
import com.prisavia.everyimage.user.InputChangeContentActivity;
import com.prisavia.everyimage.user.UserCenter;
import com.prisavia.everyimage.user.UserLoginActivity;
import com.prisavia.everyimg.event.EventManage;
import com.prisavia.everyimg.event.SubToPicBag;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The picture-group screens against the server stand-in (app.server). */
@RunWith(RobolectricTestRunner.class)
public class EveryimageTest {

    /**
     * Polls up to 200 times, sleeping 25 ms and running the main looper's queued work each round,
     * so about 5 s in all. It then asserts the condition, which fails the test if it never held.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.call());
    }

    @Test
    public void picBagListKeepsEachBagOfTheAnswer() {
        BasePicGroup good = PicBagShowListManage.GetInstance().GetPicListData(ShowPicBagListData.GOOD);
        good.Clear();
        // The answer starts with a byte order mark and holds three entries: one is a bare number 5
        // and one has no pic_num.
        int n = CBackHttpData.GetInstance().AnalyticalHomeCollecTionCallBack(
                "\uFEFF{\"topic_arr\":[{\"id\":\"7\",\"str_name\":\"Cats\",\"pic_num\":3},5,{\"id\":\"8\",\"str_name\":\"Dogs\"}]}",
                ShowPicBagListData.GOOD);
        // The return value is 3 even though only the two objects become bags.
        assertEquals(3, n);
        assertEquals(2, good.PicBagListSize());
        assertEquals("Dogs", good.GetPicDataForItemID("8").GetName());
        // Bags keep the answer's order, so Cats sits at position 0 with pic_num 3.
        assertEquals(3, good.GetPicDataForItemPos(0).GetCurBagNum());
    }

    @Test
    public void loginWithAccountAndPassword() throws Exception {
        final UserLoginActivity a = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_actlogin)).setText("abc");
        ((EditText) a.findViewById(R.id.et_pwdlogin)).setText("demo123");
        // abc fails the account format check, so the click shows the formaterror toast.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals(a.getString(R.string.formaterror), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_actlogin)).setText("13800000001");
        a.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen, and the user data is read after that.
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return a.isFinishing(); }
        });
        assertTrue(UserCenter.GetInstance(a).GetUserData().IsLoGin());
        assertEquals("Aki", UserCenter.GetInstance(a).GetUserData().GetName());
    }

    @Test
    public void pictureCommentsAreListed() throws Exception {
        Intent i = new Intent().putExtra("pic_id", "1").putExtra("m_sPicComment", true);
        final Activity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
        final ListView list = (ListView) a.findViewById(R.id.lv_listcomment);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return list.getAdapter() != null && list.getAdapter().getCount() > 0; }
        });
        // getView builds the first row straight from the adapter, without laying the list out.
        TextView msg = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_commentmsg);
        assertEquals("Lovely colours", msg.getText().toString());
    }

    @Test
    public void pictureIsCollectedIntoAChosenBag() throws Exception {
        Activity ctx = Robolectric.buildActivity(Activity.class).get();
        assertEquals("1", UserCenter.GetInstance(ctx).RequestUserDataForAccoutPsw("13800000001", "demo123", ctx));
        final int[] got = new int[2];
        EventManage.GetInstance().SetSubToPicBagEvent(new SubToPicBag() {
            public void OnSubToPicBag(int type, int picbag_id) { got[0] = type; got[1] = picbag_id; }
        });
        final Activity a = Robolectric.buildActivity(ChoosePicBagActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        final GridView grid = (GridView) a.findViewById(R.id.gv_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return grid.getAdapter() != null && grid.getAdapter().getCount() == 2; }
        });
        android.view.View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Night city", ((TextView) cell.findViewById(R.id.tv_picbag_name)).getText().toString());
        // The cell from getView carries the click handler, so tapping it reports type 1 from the
        // intent and bag id 3, then closes the screen.
        cell.performClick();
        assertEquals(1, got[0]);
        assertEquals(3, got[1]);
        assertTrue(a.isFinishing());
    }

    @Test
    public void changedNicknameIsKeptByTheServer() throws Exception {
        final Activity ctx = Robolectric.buildActivity(Activity.class).get();
        assertEquals("1", UserCenter.GetInstance(ctx).RequestUserDataForAccoutPsw("13800000003", "demo123", ctx));
        Activity a = Robolectric.buildActivity(InputChangeContentActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        ((EditText) a.findViewById(R.id.et_nicknameandinfo)).setText("Rin");
        a.findViewById(R.id.btn_send).performClick();
        // Send closes the screen at once, so the saved name is checked by polling the server's
        // user info until it contains "Rin".
        assertTrue(a.isFinishing());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ReqHttpData.GetInstance().ReqUserInfotData(ctx, "3", "3", "0").contains("\"Rin\"");
            }
        });
    }
}
