/*
 * Checks that EditLauncher.startEditor starts the given editor class for a result, passing the
 * request code through and the source and save paths as the EDIT_FILE_PATH and EDIT_SAVE_PATH
 * string extras. A plain Activity is the caller, and the shadow's recorded start is read instead
 * of launching the editor.
 */
package com.beltetec.edit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.beltetec.edit.ui.ImageEditActivity;
import com.beltetec.edit.util.EditLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class EditLauncherTest {

    @Test
    public void editorOpensForResultWithSourceAndSavePaths() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditLauncher.startEditor(activity, ImageEditActivity.class, "/a/in.png", "/a/out.png", 7);
        // Null if nothing was started for a result, which makes the next line fail.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(ImageEditActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("/a/in.png", started.intent.getStringExtra("EDIT_FILE_PATH"));
        assertEquals("/a/out.png", started.intent.getStringExtra("EDIT_SAVE_PATH"));
    }
}
