/*
 * Opens feedback the way the app does, through AppNavigator from a plain activity. It submits once
 * empty and once filled in, then reads the server's stored data file to confirm the text arrived.
 */
package com.prisavia.haoduo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Feedback opened through its link: an empty message is refused, a written one is stored by the server and the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedbackTest {
    @Test
    public void emptyRefusedWrittenSent() throws Exception {
        ServerSetup.app();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.openFeedback(from);
        ActivityFeedback feedback = Robolectric.buildActivity(ActivityFeedback.class, shadowOf(from).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.submitButton).performClick();
        // The refusal is a toast posted to the main looper, so the looper is drained before the
        // latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(feedback.getString(R.string.msg_input_feedback), ShadowToast.getTextOfLatestToast());
        // The nanoTime suffix makes the message unique, so finding it in the data file proves that
        // this run stored it, not an earlier run.
        String text = "pictures load slowly " + System.nanoTime();
        ((EditText) feedback.findViewById(R.id.feedbackEdit)).setText(text);
        ((EditText) feedback.findViewById(R.id.contactEdit)).setText("qq 12345");
        feedback.findViewById(R.id.submitButton).performClick();
        // The submission completes asynchronously, so the loopers are run until the screen
        // finishes itself.
        ServerSetup.idleWhile(() -> !feedback.isFinishing());
        assertTrue(feedback.isFinishing());
        assertTrue(new String(Files.readAllBytes(Paths.get("target/server-data/db.json")), "UTF-8").contains(text));
    }
}
