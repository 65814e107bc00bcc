package com.prisavia.haoduo.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prisavia.haoduo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen opens on its first tab; tapping "mine" turns the pager to the last page and selects that tab. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMainTabsTest {
    @Test
    public void tabsTurnThePager() {
        // An installed app is signed; the request token is built from the signature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature("00")};
        ActivityMainTabs screen = Robolectric.buildActivity(ActivityMainTabs.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.viewPagerScroll);
        View home = screen.findViewById(R.id.tabMainRecommend), mine = screen.findViewById(R.id.tabMainMine);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.isSelected());
        mine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(pager.getAdapter().getCount() - 1, pager.getCurrentItem());
        assertTrue(mine.isSelected());
        assertFalse(home.isSelected());
    }
}
