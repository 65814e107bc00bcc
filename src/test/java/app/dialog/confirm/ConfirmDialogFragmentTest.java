/*
 * Shows the confirm dialog with an empty cancel label, checks that the cancel button is hidden,
 * and checks that a confirm click passes this same dialog to the callback.
 */
package app.dialog.confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.app.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The confirm dialog hands itself to its callback on confirm; an empty cancel label hides that button. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogFragmentTest {
    @Test
    public void confirmGoesToTheCallback() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the anonymous callback record the dialog it receives.
        DialogFragment[] confirmed = {null};
        ConfirmDialogFragment dialog = ConfirmDialogFragment.showDialog(activity.getSupportFragmentManager(), "Delete?", "", "OK",
                new ConfirmDialogFragment.ConfirmCallback() {
                    public void onConfirm(DialogFragment d) { confirmed[0] = d; }
                    public void onCancel(DialogFragment d) { }
                });
        // Idles the main looper so the show transaction commits and getView returns the dialog's
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.m_button_cancel).getVisibility());
        dialog.getView().findViewById(R.id.m_button_confirm).performClick();
        // assertSame rather than assertEquals: the callback must receive this very instance.
        assertSame(dialog, confirmed[0]);
    }
}
