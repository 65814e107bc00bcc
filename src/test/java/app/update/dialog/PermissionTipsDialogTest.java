/*
 * Shows a PermissionTipsDialog for a single camera item and counts onAgree calls in a one-element
 * array that the anonymous listener can change. The OK button is pressed twice. With the privacy
 * box unticked, the press must neither call onAgree nor close the dialog. After the box is ticked,
 * one press calls onAgree exactly once, and after idling the main looper the dialog is removed.
 */
package app.update.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import app.util.extra.PermissionFilter;
import com.prisavia.haoduo.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The permission tips list what is missing; "agree" passes only once the privacy box is ticked. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTipsDialogTest {
    @Test
    public void agreeNeedsThePrivacyBox() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An array is used because a local captured by the anonymous listener must be effectively
        // final, while its element can still change.
        int[] agreed = {0};
        PermissionTipsDialog dialog = PermissionTipsDialog.newInstance(activity.getSupportFragmentManager(),
                Collections.singletonList(new PermissionFilter.PermissionItem(Manifest.permission.CAMERA, "Camera", "take photos", false)),
                new PermissionTipsDialog.PermissionTipsListener() {
                    public void onAgree() { agreed[0]++; }
                    public void onRefuse() { }
                });
        // The dialog's show is committed on the main looper, and idling it creates the view that
        // getView() returns below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.rv_list);
        // One PermissionItem was passed in, so the adapter must hold exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        assertEquals(0, agreed[0]);
        assertTrue(dialog.isAdded());
        ((CheckBox) dialog.getView().findViewById(R.id.cb_privacy)).setChecked(true);
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, agreed[0]);
        assertFalse(dialog.isAdded());
    }
}
