/*
 * Fills the feedback form in FeedbackActivity and presses submit twice: first with only a message,
 * which must show the empty-contact toast and keep the screen open, then with a contact, which
 * must close it with the thank-you toast.
 */
package com.prisavia.everyimage.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import app.start.ServerSetup;
import com.prisavia.everyimage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The picture module's feedback form: a contact is required, then the message goes to the server and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class PicFeedbackTest {
    @Test
    public void feedbackNeedsAContactThenIsSent() throws Exception {
        ServerSetup.app();
        Activity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_feedback)).setText("Pictures load slowly");
        a.findViewById(R.id.btn_submit).performClick();
        // Only the latest toast is read, so the second submit's toast later replaces this one;
        // isFinishing staying false shows that the empty contact stopped the send.
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.ed_feedbackqq)).setText("123456");
        a.findViewById(R.id.btn_submit).performClick();
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.thank_user_feedback), ShadowToast.getTextOfLatestToast());
    }
}
