package com.beltetec.czklibrary.mvp.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.beltetec.czklibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** QQ sign-in on the czk login screen is refused: the screen tells why and stays open, signed out. */
@RunWith(RobolectricTestRunner.class)
public class ActivityLoginQqTest {
    @Test
    public void qqLoginReportsErrorAndStays() {
        ActivityLogin activity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        activity.findViewById(R.id.iv_qq_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
