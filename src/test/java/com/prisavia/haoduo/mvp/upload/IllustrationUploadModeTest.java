/*
 * Runs the illustration upload screen twice against one account, publishing first and saving a
 * draft second, then reads the stored picture type straight from the server's database file. Each
 * round opens the screen through AppNavigator and waits for the account's only group to be
 * preselected. It feeds a freshly written PNG in through a faked picker result, fills the title,
 * ticks agreement, optionally picks publish and taps the header button. storedType finds the
 * record by file name, so each round's unique name keeps the two rounds apart.
 */
package com.prisavia.haoduo.mvp.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import com.beltetec.app.store.LoginUtil;
import com.beltetec.haoduo.request.data.cbdata.topic.TopicInfoSend;
import com.beltetec.network.api.ApiRequests;
import com.prisavia.everyimage.upload.FileUploadService;
import com.prisavia.haoduo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The illustration upload screen, opened as 我的 opens it, sends its pictures as published (type 11) when 发布 is tapped and as a draft (type 10) as it starts. */
@RunWith(RobolectricTestRunner.class)
public class IllustrationUploadModeTest {
    @Test
    public void publishedAndDraftPicturesKeepTheirMode() throws Exception {
        Application app = ServerSetup.app();
        // "133" plus nanoTime modulo 10^8, padded to eight digits; for example, 4567 gives
        // 13300004567.
        ServerSetup.account("register", String.format("133%08d", System.nanoTime() % 100000000), "pw1234", "phone", "");
        // Feeds the id and token left by the register call back through LoginUtil.login before any
        // screen is opened.
        LoginUtil.login(LoginUtil.getUserId(), LoginUtil.getToken2());
        ApiRequests.createTopic(new TopicInfoSend("Sketches", "", true, null)); // the user's group, which the screen picks
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileUploadService.class),
                Robolectric.buildService(FileUploadService.class).create().get().onBind(null));
        // true comes first, so the published round runs before the draft round. Both rounds share
        // the group and the bound service.
        for (boolean publish : new boolean[] {true, false}) {
            AppNavigator.openIllustrationUploadWithoutTag(app, null, false);
            ActivityUploadIllustrationPics screen = Robolectric.buildActivity(ActivityUploadIllustrationPics.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            TextView topic = screen.findViewById(R.id.text_select_topic);
            // Uploading before the group label reads Sketches would reach the screen with no topic
            // chosen.
            ServerSetup.idleWhile(() -> !"Sketches".equals(topic.getText().toString()));
            // nanoTime in the name makes each round's file unique, which storedType relies on to
            // find the right record.
            File pic = new File(app.getCacheDir(), "pic" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(pic)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            RecyclerView grid = screen.findViewById(R.id.recycleview_normal);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick(); // the add tile
            // The picker never runs. Its result is delivered with the new file's absolute path in
            // a "paths" string list.
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(pic.getAbsolutePath()))));
            ((EditText) screen.findViewById(R.id.edit_title)).setText("Morning");
            screen.findViewById(R.id.checkbox_agree).performClick();
            // Only the publish round clicks the publish radio. Leaving it alone must yield type
            // 10.
            if (publish) screen.findViewById(R.id.radio_upload_mode_pub).performClick();
            screen.findViewById(R.id.text_header_right).performClick();
            // storedType stays null until the record appears, so this waits for the upload to
            // land.
            ServerSetup.idleWhile(() -> storedType(pic.getName()) == null);
            // storedType returns an Object, so this passes only when the stored value equals the
            // boxed 11 or 10.
            assertEquals(publish ? 11 : 10, storedType(pic.getName()));
        }
    }

    /** The type the server stand-in keeps on the picture uploaded from the named file, or null while it holds none. */
    private static Object storedType(String fileName) {
        // Any read or parse failure is treated as not yet stored.
        try {
            // Reads the whole file on each call. Its "pics" object maps record ids to picture
            // objects.
            JSONObject pics = new JSONObject(new String(Files.readAllBytes(Paths.get("target/server-data/db.json")), "UTF-8")).getJSONObject("pics");
            for (Iterator<String> ids = pics.keys(); ids.hasNext(); ) {
                JSONObject pic = pics.getJSONObject(ids.next());
                // Matches on the URL suffix, which is the file name. opt gives null when the
                // record carries no type.
                if (pic.getString("pic_url").endsWith(fileName)) return pic.opt("type");
            }
        } catch (Exception e) { // db.json being rewritten
        }
        // Reached when no record matches or the read failed.
        return null;
    }
}
