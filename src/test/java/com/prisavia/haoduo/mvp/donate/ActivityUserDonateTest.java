/*
 * Opens the donate and donate-rank screens through AppNavigator, building each from the intent
 * started on the application, and reads their views once the server's data arrives. The payment
 * test signs in, taps the first item and picks the second entry of the pay-method dialog. It then
 * waits for a failure text on the shared message LiveData and checks the newest order in the
 * server's JSON store. The danmaku test draws the danmu view into a Canvas that records texts
 * instead of painting them.
 */
package com.prisavia.haoduo.mvp.donate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.MessageViewModel;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.ui.adapter.UserSupportAdapter;
import app.start.ServerSetup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The donate screen shows the server's items and its supporters' words, the rank shows who supported a user, and paying for an item (tapped, Alipay chosen) leaves the order unpaid and says so. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserDonateTest {
    @Test
    public void showsTheServersItemsAndTheRank() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openDonate(app);
        ActivityUserDonate donate = Robolectric.buildActivity(ActivityUserDonate.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Both screens are built before any wait, so one idleWhile can cover both loads.
        AppNavigator.openDonateRank(app, "1");
        ActivityUserDonateRank rank = Robolectric.buildActivity(ActivityUserDonateRank.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = rank.findViewById(R.id.recycle_view);
        ViewGroup item = donate.findViewById(R.id.donate_action_item1);
        // The wait ends only when the rank has a row and the first item's third child has text,
        // since the two loads may finish in either order.
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0 || ((TextView) item.getChildAt(2)).length() == 0);
        assertEquals("Mio", ((UserSupportAdapter) list.getAdapter()).getItemOrNull(0).getUser().getUser_nickname());
        assertEquals("30 days VIP", ((TextView) item.getChildAt(1)).getText().toString());
        assertEquals("Coffee", ((TextView) item.getChildAt(2)).getText().toString());
        // The second slot is hidden as INVISIBLE, not GONE, so the layout keeps its place.
        assertEquals(View.INVISIBLE, donate.findViewById(R.id.donate_action_item2).getVisibility()); // the server has one item
    }

    @Test
    public void aPaymentOfTheFirstItemStaysUnpaid() throws Exception {
        Application app = ServerSetup.app();
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen does when it finishes
        AppNavigator.openDonate(app);
        ActivityUserDonate donate = Robolectric.buildActivity(ActivityUserDonate.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // getItem(0) stays null until the items load, and a tap before then would have no item to
        // pay for.
        ServerSetup.idleWhile(() -> donate.getItem(0) == null);
        LiveData<Object> message = MessageViewModel.getInstance().getLiveData("TYPE_MESSAGE");
        // The wait below compares against this value by reference. A message already stored under
        // the shared key therefore cannot end the wait early.
        Object before = message.getValue(); // other screens' messages share this key
        donate.findViewById(R.id.donate_action_item1).performClick();
        // Runs the posted work, so the pay-method dialog that the tap shows exists before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1); // 支付宝
        // Waits for a new value that also starts with the pay_result_fail text, so an unrelated
        // new message does not end the wait.
        ServerSetup.idleWhile(() -> message.getValue() == before || !message.getValue().toString().startsWith(donate.getString(R.string.pay_result_fail)));
        // Both sessions are closed before the asserts, so a failed assert does not leave the user
        // signed in for later tests.
        LoginUtil.logout();
        OacgUaaManage.get().logout();
        assertTrue(message.getValue().toString().startsWith(donate.getString(R.string.pay_result_fail)));
        // The server keeps its data in this JSON file, and "orders" is an object keyed by order
        // number.
        JSONObject orders = new JSONObject(new String(Files.readAllBytes(Paths.get("target/server-data/db.json")), "UTF-8")).getJSONObject("orders");
        // The keys run "1", "2" and so on, so the key equal to the count is the newest. For
        // example, three orders give key "3".
        JSONObject order = orders.getJSONObject(String.valueOf(orders.length())); // the newest
        assertEquals("coffee", order.getString("subject"));
        assertEquals("unpaid", order.getString("status"));
    }

    @Test
    public void showsTheSupportersWithTheirWords() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openDonate(app);
        ActivityUserDonate donate = Robolectric.buildActivity(ActivityUserDonate.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        View danmaku = donate.findViewById(R.id.live_donate_danmu);
        List<String> drawn = new ArrayList<>();
        // Only the drawText(String, float, float, Paint) overload is overridden, so only texts
        // drawn through it are recorded, and nothing is painted.
        Canvas screen = new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        // Each idle step redraws the view and stops once any text is recorded, because the danmaku
        // draws its words only after its data has loaded.
        ServerSetup.idleWhile(() -> {
            danmaku.draw(screen);
            return drawn.isEmpty();
        });
        assertTrue(drawn.contains("For the pictures")); // Mio's words, beside her avatar
    }
}
