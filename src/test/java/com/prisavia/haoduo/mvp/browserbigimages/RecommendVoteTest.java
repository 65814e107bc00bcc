/*
 * Before and after each test, logout signs out both login stores and clears queued activity
 * starts, so every test begins with no user and no leftover intents. The vote test signs in a
 * seeded account, waits for its score, records the points and votes from the share dialog's nested
 * vote dialog. It then polls until the score holder shows exactly one point less. Finally it opens
 * the main tabs, finds the trend list on the follow tab and taps the first picture, which must
 * open the single-picture browser on the voted picture.
 */
package com.prisavia.haoduo.mvp.browserbigimages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.discovery.DiscoveryTest;
import com.prisavia.haoduo.mvp.discovery.TrendListFragment;
import com.prisavia.haoduo.mvp.main.ActivityMainTabs;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user with recommend points votes a picture onto the recommend wall from its share dialog; the points go down by one, and the picture tapped on the wall opens that picture. */
@RunWith(RobolectricTestRunner.class)
public class RecommendVoteTest {
    @Before
    @After
    public void logout() throws Exception { // the score holder forgets the last user's points
        ServerSetup.app();
        LoginUtil.logout();
        OacgUaaManage.get().logout();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @Test
    public void voteSpendsARecommendPoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2()); // as the login screen does when it finishes
        ServerSetup.awaitScore();
        // The points are read after awaitScore, so the baseline is the server's value and not one
        // left over from an earlier user.
        int points = ScoreHolder.getInstance().getScoreValue();
        AppNavigator.openTopicPic(app, PicCacheManager.createRandomTopic("1"), null, false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.getCachedImageFile() == null);
        // In this browser the collect button opens the share dialog, which is looked up by tag
        // once the looper has idled.
        screen.findViewById(R.id.img_collect_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ImageShareDialogFragment");
        share.getView().findViewById(R.id.share_ticket).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The vote dialog is a child of the share dialog, so it is found in that dialog's child
        // manager.
        DialogFragment vote = (DialogFragment) share.getChildFragmentManager().findFragmentByTag("AnliDialogFragment");
        ((EditText) vote.getView().findViewById(R.id.et_content)).setText("Look at this sky");
        vote.getView().findViewById(R.id.btn_ok).performClick();
        // The wait ends only at exactly points - 1: with 5 points before, it stops at 4, and a
        // drop of two would not satisfy it.
        ServerSetup.idleWhile(() -> ScoreHolder.getInstance().getScoreValue() != points - 1); // the point the vote spent on the server
        assertEquals(points - 1, ScoreHolder.getInstance().getScoreValue());
        // The main tabs are built fresh with no intent, after the vote, so the wall loads with the
        // new recommendation.
        ActivityMainTabs tabs = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        tabs.findViewById(R.id.tabMainFollow).performClick(); // the recommend wall, newest first
        ServerSetup.idleWhile(() -> DiscoveryTest.find(tabs.getSupportFragmentManager(), TrendListFragment.class) == null);
        RecyclerView wall = DiscoveryTest.list(DiscoveryTest.find(tabs.getSupportFragmentManager(), TrendListFragment.class));
        // The wall loads asynchronously; the wait ends once any picture row is laid out, and the
        // first one found is tapped.
        ServerSetup.idleWhile(() -> wall.findViewById(R.id.layout_ratio) == null);
        wall.findViewById(R.id.layout_ratio).performClick(); // the recommended picture opens that picture
        ActivitySingleBigImagesBrowser picture = Robolectric.buildActivity(ActivitySingleBigImagesBrowser.class,
                shadowOf(tabs).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> picture.getCurrentData() == null);
        // The picture opened from the wall must have the voted picture's sort value, which holds
        // while the vote is the wall's newest entry.
        assertEquals(screen.getCurrentData().getSortValue(), picture.getCurrentData().getSortValue());
    }
}
