/*
 * Checks another user's centre against the server. It resolves AppNavigator's intent to the
 * activity class, then builds the screen. It compares the title, follow button, fan and follow
 * counts and signature with what FriendApi and the server return. The second test follows and then
 * unfollows, waiting each time for the on-screen fan count to move by one, and reads the signed-in
 * user's list through following(). Each test signs in through LoginUtil after ServerSetup.account
 * and logs out of both LoginUtil and UserUtil at the end.
 */
package com.prisavia.haoduo.mvp.user.personcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.cbentity.CbUserFollowData;
import com.beltetec.network.api.FriendApi;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.UserUtil;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Another user's centre, opened through the app's navigation, shows that user's name and signature from the server, and a follow as one-way or mutual. */
@RunWith(RobolectricTestRunner.class)
public class ActivityOtherPersonCenterWithRefreshTest {
    @Test
    public void showsTheOtherUsersProfile() throws Exception {
        ServerSetup.app();
        ServerSetup.account("login2", "13800000001", "demo123", "phone"); // Aki, who follows Mio and whom Mio follows
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openOtherUserCenter(host, "2");
        Intent opened = shadowOf(host).getNextStartedActivity();
        // resolveActivity goes through the package manager, so this checks the intent targets this
        // activity class and not just any activity.
        assertEquals(ActivityOtherPersonCenterWithRefresh.class.getName(), opened.resolveActivity(host.getPackageManager()).getClassName());

        Activity center = Robolectric.buildActivity(ActivityOtherPersonCenterWithRefresh.class, opened).setup().get();
        TextView title = center.findViewById(R.id.tv_title);
        ServerSetup.idleWhile(() -> !"Mio".contentEquals(title.getText())); // the layout's own title shows till the profile loads
        assertEquals("Mio", title.getText().toString());
        // The button text for a mutual follow.
        assertEquals("互相关注", ((TextView) center.findViewById(R.id.btn_follow)).getText().toString());
        LoginUtil.logout();
        UserUtil.logout();
    }

    /** A new user sees Mio's counts and signature as the server has them, follows Mio (one more fan, Mio in my following list) and unfollows again. */
    @Test
    public void followsAndUnfollowsFromTheCentre() throws Exception {
        ServerSetup.app();
        // "136" plus nanoTime modulo 10^8, padded to eight digits, gives a new account that
        // follows no one.
        ServerSetup.account("register", String.format("136%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen records it
        // Counts are taken from FriendApi before the screen opens, so the expectations follow the
        // server's data. Each page holds at most 50 entries.
        int fans = FriendApi.getHisFans("2", 0, 50).getContent().size(), follows = FriendApi.getHisFollows("2", 0, 50).getContent().size();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openOtherUserCenter(host, "2");
        Activity center = Robolectric.buildActivity(ActivityOtherPersonCenterWithRefresh.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup info = center.findViewById(R.id.ll_user_info);
        // In the info row, child 1 holds the fan count and child 2 the follow count, each in its
        // own tv_value.
        TextView fansText = info.getChildAt(1).findViewById(R.id.tv_value);
        TextView title = center.findViewById(R.id.tv_title);
        ServerSetup.idleWhile(() -> !"Mio".contentEquals(title.getText()));
        assertEquals(String.valueOf(fans), fansText.getText().toString());
        assertEquals(String.valueOf(follows), ((TextView) info.getChildAt(2).findViewById(R.id.tv_value)).getText().toString());
        assertEquals("Collects wallpapers", ((TextView) center.findViewById(R.id.tv_signature)).getText().toString());

        center.findViewById(R.id.btn_follow).performClick();
        // The fan text reaching fans + 1 shows the follow has landed and the counts refreshed; for
        // example, 3 fans before gives 4.
        ServerSetup.idleWhile(() -> !fansText.getText().toString().equals(String.valueOf(fans + 1)));
        assertEquals(String.valueOf(fans + 1), fansText.getText().toString());
        // The new account follows only user 2, so its list prints as [2].
        assertEquals("[2]", following().toString());
        assertEquals("已关注", ((TextView) center.findViewById(R.id.btn_follow)).getText().toString()); // Mio does not follow back
        center.findViewById(R.id.btn_follow).performClick();
        // Unfollowing brings the fan text back to the starting count.
        ServerSetup.idleWhile(() -> !fansText.getText().toString().equals(String.valueOf(fans)));
        // An empty list shows the unfollow reached the server.
        assertEquals("[]", following().toString());
        LoginUtil.logout();
        UserUtil.logout();
    }

    /**
     * User ids of the signed-in user's follows, from the first page of up to 20.
     */
    private static List<String> following() throws Exception {
        return FriendApi.getFollows(0, 20).getContent().stream().map(CbUserFollowData::getOacg_user_id).collect(Collectors.toList());
    }
}
