/*
 * Checks under Robolectric that the topic options dialog, shown from a bare activity, ends up with
 * BaseAnimation as its window animation style.
 */
package app.base.dialog;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;

import app.dialog.share.TopicOptionsDialog;
import com.prisavia.haoduo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A bottom dialog that asks for the window animation slides with BaseAnimation. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {
    @Test
    public void bottomDialogShowsWithTheBaseAnimation() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DialogFragment dialog = TopicOptionsDialog.showOptions(activity.getSupportFragmentManager(), null);
        // Runs the pending main-thread work so that the fragment transaction commits and the
        // dialog and its window exist before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(R.style.BaseAnimation, dialog.getDialog().getWindow().getAttributes().windowAnimations);
    }
}
