/*
 * Shows the loading dialog with a message on a bare activity, checks the text in its view, updates
 * it through setMessage, and checks that the false flag passed at creation leaves it uncancelable.
 */
package com.beltetec.hddm.comic.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The comic loading dialog shows its message and, made uncancelable, stays up. */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogFragmentTest {
    @Test
    public void showsTheMessage() {
        ServerSetup.app();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoadingDialogFragment dialog = LoadingDialogFragment.newInstance(host.getSupportFragmentManager(), "Loading chapters", false);
        // Runs the pending fragment transaction, so getDialog is not null when the view is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Loading chapters", ((TextView) dialog.getDialog().findViewById(R.id.z_custom_text_view)).getText().toString());
        // Updates the same text view in place, with no new dialog.
        dialog.setMessage("Saving");
        assertEquals("Saving", ((TextView) dialog.getDialog().findViewById(R.id.z_custom_text_view)).getText().toString());
        assertFalse(dialog.isCancelable());
    }
}
