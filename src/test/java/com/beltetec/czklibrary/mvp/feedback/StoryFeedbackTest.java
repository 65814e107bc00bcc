package com.beltetec.czklibrary.mvp.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.beltetec.czklibrary.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoryFeedbackTest {

    @After
    public void tearDown() {
        // Clears the io handler that the test installs, so later classes get the default
        // schedulers.
        RxJavaPlugins.reset();
    }

    /** The story module's feedback form sends its text and contact, thanks the user and closes. */
    @Test
    public void sendsFeedback() {
        ServerSetup.app();
        // With io work on the test thread, the send finishes inside performClick and the idle that
        // follows, before the toast is read.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ActivityFeedback activity = Robolectric.buildActivity(ActivityFeedback.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("The reader skips a page.");
        ((EditText) activity.findViewById(R.id.et_contact)).setText("ren@example.com");
        activity.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();
        // The thank-you toast only shows once the send has succeeded, so it confirms the server
        // took the request.
        assertEquals(activity.getString(R.string.czk_feedback_send_ok), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
