/*
 * Calls UpdateDialogFragment.showUpdateDialog with CbUpdateConfig objects that Gson parses from
 * small JSON strings, then looks the dialog up in the activity's FragmentManager under the tag
 * "UpdateDialogFragment". The first test checks that type 3 adds no fragment when the last
 * argument is true, while type 2 does, and that the cancel button removes it. The second test
 * recreates the activity and checks that the fragment found there still closes on cancel. Each
 * show, rebuild or click is followed by idling the main looper, because fragment transactions run
 * there.
 */
package app.update.dialog;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.google.gson.Gson;
import com.prisavia.haoduo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** An optional update (type 3) is offered only when the user asks; an ordinary one closes on "later". */
@RunWith(RobolectricTestRunner.class)
public class UpdateDialogFragmentTest {
    @Test
    public void optionalUpdateOnlyOnRequestAndLaterCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Gson gson = new Gson();
        // Only type and title are given in the JSON; every other field of CbUpdateConfig keeps
        // whatever value it has without them.
        UpdateDialogFragment.showUpdateDialog(activity, gson.fromJson("{\"type\":3,\"title\":\"v2\"}", CbUpdateConfig.class), true);
        shadowOf(Looper.getMainLooper()).idle();
        // findFragmentByTag returns null when nothing was added under that tag, which is the
        // expected outcome for this type-3 config.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment"));
        UpdateDialogFragment.showUpdateDialog(activity, gson.fromJson("{\"type\":2,\"title\":\"v2\"}", CbUpdateConfig.class), true);
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialogFragment dialog = (UpdateDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        assertTrue(dialog.isAdded());
        dialog.getView().findViewById(R.id.bt_update_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    /** After the screen is rebuilt (a rotation), the update dialog comes back and "later" still closes it. */
    @Test
    public void laterClosesTheDialogAfterTheScreenIsRebuilt() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        UpdateDialogFragment.showUpdateDialog(screen.get(), new Gson().fromJson("{\"type\":2,\"title\":\"v2\"}", CbUpdateConfig.class), true);
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, and the lookup below goes through
        // screen.get(), so the click reaches the fragment held by the new activity's
        // FragmentManager.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialogFragment dialog = (UpdateDialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
        dialog.getView().findViewById(R.id.bt_update_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
