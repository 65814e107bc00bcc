/*
 * Fills every text field of the become-author form, leaves the avatar unset, clicks commit, and
 * expects the latest toast to be the prompt to pick an author image.
 */
package com.beltetec.czklibrary.mvp.author;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.EditText;

import com.beltetec.czklibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityAuthorCreateInfoTest {

    /** The become-author form checks the pen name, ID card and real name, and last asks for an avatar before it sends anything. */
    @Test
    public void validFormWithoutAvatarAsksForOne() {
        // No server setup or scheduler hooks are installed, since the form is expected to stop at
        // the missing avatar before it sends anything.
        ActivityAuthorCreateInfo activity = Robolectric.buildActivity(ActivityAuthorCreateInfo.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_author_name)).setText("笔名");
        ((EditText) activity.findViewById(R.id.et_author_id_card)).setText("11010519491231002X");
        ((EditText) activity.findViewById(R.id.et_author_phone)).setText("张三");
        activity.findViewById(R.id.tv_commit).performClick();
        // Runs whatever the click queued on the main looper, so a toast posted there is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.czk_pelease_select_author_image), ShadowToast.getTextOfLatestToast());
    }
}
