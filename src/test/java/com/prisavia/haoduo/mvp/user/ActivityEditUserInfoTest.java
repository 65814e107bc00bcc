/*
 * Checks the edit-info screen end to end. After registering, it builds the screen and waits for
 * the name field to fill from the profile. The first test also supplies a cropped head picture
 * through onActivityResult. Each test edits fields, saves, waits for the screen to finish and
 * fetches the profile via ServerSetup.account("fetchUserProfile") to compare. The first test also
 * rebuilds the screen to confirm the saved name loads back.
 */
package com.prisavia.haoduo.mvp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.prisavia.haoduo.R;
import com.beltetec.oacguaa.cbdata.CbUserInfoData;

import app.start.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Edit info: the new name and a cropped head picture reach the server, and the screen opened again shows the name as the server answered it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditUserInfoTest {
    @Test
    public void savedNameAndHeadPictureReachServer() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("136%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        // The avatar before saving, kept to prove that the save replaced it.
        String oldAvatar = ((CbUserInfoData) ServerSetup.account("fetchUserProfile")).getAvatar();

        ActivityEditUserInfo edit = Robolectric.buildActivity(ActivityEditUserInfo.class).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        // Once the name is filled, the profile load is done and cannot overwrite the values set
        // below.
        ServerSetup.idleWhile(() -> name.getText().length() == 0);
        File cropped = new File(edit.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls onActivityResult directly with request code 124, RESULT_OK and the cropped file's
        // Uri under EXTRA_OUTPUT.
        edit.onActivityResult(124, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        name.setText("Aoi");
        edit.findViewById(R.id.btn_save).performClick();
        // The screen finishing marks the save as complete.
        ServerSetup.idleWhile(() -> !edit.isFinishing());

        CbUserInfoData saved = (CbUserInfoData) ServerSetup.account("fetchUserProfile");
        assertEquals("Aoi", saved.getName());
        // The message argument prints the actual avatar when the check fails. The new URL must
        // differ from the old one and contain /files/.
        assertTrue(saved.getAvatar(), !saved.getAvatar().equals(oldAvatar) && saved.getAvatar().contains("/files/"));
        ActivityEditUserInfo again = Robolectric.buildActivity(ActivityEditUserInfo.class).setup().get();
        // A new instance loads the name again, so the value cannot be left over from the first
        // screen's field.
        assertEquals("Aoi", ((EditText) again.findViewById(R.id.et_name)).getText().toString());
    }

    @Test
    public void savedEmailReachesServer() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", String.format("136%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        ActivityEditUserInfo edit = Robolectric.buildActivity(ActivityEditUserInfo.class).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        ServerSetup.idleWhile(() -> name.getText().length() == 0);
        ((EditText) edit.findViewById(R.id.et_email)).setText("aoi@example.com");
        edit.findViewById(R.id.btn_save).performClick();
        ServerSetup.idleWhile(() -> !edit.isFinishing());
        // The email is read back from the fetched profile, not from the screen.
        assertEquals("aoi@example.com", ((CbUserInfoData) ServerSetup.account("fetchUserProfile")).getEmail());
    }
}
