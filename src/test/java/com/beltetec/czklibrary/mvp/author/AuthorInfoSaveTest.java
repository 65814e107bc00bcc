package com.beltetec.czklibrary.mvp.author;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkApi;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.AuthorCreateInfo;
import com.beltetec.czklibrary.mvp.person.ActivityPersonCenter;

import java.io.File;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Becoming an author from the person centre (the cropped avatar is uploaded first) and changing the author's info, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthorInfoSaveTest {
    /**
     * Read with blockingFirst after each flow, to see what the server now holds.
     */
    private final CzkApi api = CzkClient.getApi();

    @Before
    public void setUp() {
        ServerSetup.app();
        // The trampoline runs Schedulers.io() work on the calling thread, so requests subscribed
        // on io complete synchronously inside the test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the override does not carry over into other test
        // classes in the same JVM.
        RxJavaPlugins.reset();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void becomesAuthorWithUploadedAvatar() throws Exception {
        // A seed account without an author record: its my-stories click must answer with the
        // become-an-author toast and start the author form.
        ServerSetup.account("login2", "13800000003", "demo123", "phone");
        ActivityPersonCenter centre = Robolectric.buildActivity(ActivityPersonCenter.class).setup().get();
        centre.findViewById(R.id.ll_user_story).performClick(); // my stories: not an author yet
        ShadowLooper.idleMainLooper();
        assertEquals(centre.getString(R.string.czk_please_become_a_author_first), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(ActivityAuthorCreateInfo.class.getName(), next.getComponent().getClassName());
        ActivityAuthorCreateInfo activity = Robolectric.buildActivity(ActivityAuthorCreateInfo.class, next).setup().get();
        setText(activity, R.id.et_author_name, "Ren Writes");
        setText(activity, R.id.et_author_id_card, "11010519491231002X");
        setText(activity, R.id.et_author_phone, "Ren Mori");
        File cropped = new File(activity.getCacheDir(), "ren-face.png");
        // Writes a PNG signature, so a file with content exists at the uri handed over next.
        Files.write(cropped.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Returns a result under request code 124 with the cropped file's uri in EXTRA_OUTPUT; the
        // form takes that file as the avatar it uploads on commit.
        activity.onActivityResult(124, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropped)));
        activity.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.czk_welcome_to_join_czk), ShadowToast.getTextOfLatestToast());
        AuthorCreateInfo info = api.getAuthorInfo().blockingFirst();
        assertEquals("Ren Writes", info.getName());
        assertEquals("Ren Mori", info.getIdName());
        // Finds the upload by the file's base name (page 0, size 20) and takes the first hit's id;
        // the avatar URL must contain "/redirection/<id>?", and the assertion message shows the
        // avatar if it does not.
        String uploaded = api.getResources(null, "ren-face", null, 0, 20).blockingFirst().getContent().get(0).getId();
        assertTrue(info.getAvatar(), info.getAvatar().contains("/redirection/" + uploaded + "?"));
    }

    @Test
    public void changesPenName() throws Exception {
        // Another seed account; it is given an author record through the API below, so the change
        // form has something to load.
        ServerSetup.account("login2", "13800000001", "demo123", "phone");
        AuthorCreateInfo become = new AuthorCreateInfo();
        become.setName("Aki");
        api.createAuthorInfo(become).blockingFirst();
        ActivityAuthorChangeInfo activity = Robolectric.buildActivity(ActivityAuthorChangeInfo.class).setup().get();
        // Lets the change screen finish loading the current author info before the new name is
        // typed.
        ShadowLooper.idleMainLooper();
        setText(activity, R.id.et_author_name, "Aki Draws");
        activity.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(activity.getString(R.string.czk_change_ok), ShadowToast.getTextOfLatestToast());
        // Checked on the server, not on the form, so the save itself is proven.
        assertEquals("Aki Draws", api.getAuthorInfo().blockingFirst().getName());
    }
}
