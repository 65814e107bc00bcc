/*
 * Drives the picture selector against a fake media store. A content provider registered under the
 * MediaStore authority answers every query with one image row per path in the shared FILES list.
 * openSelector fills that list with empty files in a fresh temp folder and asks PictureSelector to
 * start its screen from a host activity. Each test builds PictureSelectorActivity from the intent
 * the host recorded, waits for the grid or the loader, acts on the screen and reads back its
 * result through PictureSelector.getResult. FILES is static and cleared at each openSelector call,
 * so a test that needs extra paths adds them after opening.
 */
package oacg.com.pictureselectorlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import app.start.ServerSetup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorTest {
    /**
     * Read by Media.query whenever the selector queries; openSelector clears it, and the last test
     * adds a path after that call.
     */
    static final List<String> FILES = new ArrayList<>();

    /** The device's media: the pictures of FILES. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, selection and order and returns every path in FILES, giving every row
         * the same id 1. MatrixCursor.addRow needs the array length to equal the projection's
         * column count, so a projection of any size other than eight makes the query throw.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            for (String f : FILES) {
                c.addRow(new Object[]{1, f, new File(f).getName(), 0, 800, 600, "image/jpeg", 10});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The device holds the named pictures; the selector is opened from a screen. */
    private static ShadowActivity.IntentForResult openSelector(Activity host, String... names) throws Exception {
        FILES.clear();
        // System.nanoTime gives each call a new folder, so files from an earlier test are not
        // picked up. A name may hold a sub-folder, such as camera/a.jpg, which is why mkdirs runs
        // for each file's own parent.
        File dir = new File(System.getProperty("java.io.tmpdir"), "pics" + System.nanoTime());
        for (String name : names) {
            File f = new File(dir, name);
            f.getParentFile().mkdirs();
            new FileOutputStream(f).close();
            FILES.add(f.getPath());
        }
        // Registering Media under the MediaStore authority routes the selector's media queries to
        // it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // The started intent is recorded by the host's shadow rather than launched, so each test
        // builds the screen itself from the returned intent and keeps its request code for
        // getResult.
        PictureSelector.start(host, 2, new ArrayList<String>());
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void listsThePicturesOfAllFoldersFirst() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The two pictures sit in different folders, so a grid of two items shows that the first
        // list joins the pictures of all folders.
        ShadowActivity.IntentForResult started = openSelector(host, "camera/a.jpg", "saved/b.jpg");
        PictureSelectorActivity screen = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_pictures);
        // The grid fills only after the loader delivers, so idling goes on while the grid is
        // empty; then exactly one child per picture must be there.
        ServerSetup.idleWhile(() -> grid.getChildCount() == 0);
        assertEquals(2, grid.getChildCount());
    }

    @Test
    public void choosesAPictureAndReturnsItsPath() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity.IntentForResult started = openSelector(host, "a.jpg", "b.jpg");
        PictureSelectorActivity screen = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        ServerSetup.idleWhile(() -> ((RecyclerView) screen.findViewById(R.id.rv_pictures)).getChildCount() == 0);
        RecyclerView grid = screen.findViewById(R.id.rv_pictures);
        assertEquals(2, grid.getChildCount());

        // Taps the select area of the second child, whose path the last check expects to be
        // FILES.get(1); idling lets the grid rebind before the checkbox is read.
        grid.getChildAt(1).findViewById(R.id.fl_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) grid.getChildAt(1).findViewById(R.id.cb_select)).isChecked());
        // Done sets the screen's result, which its shadow then holds as a result code and intent.
        screen.findViewById(R.id.tv_done).performClick();

        ShadowActivity result = shadowOf(screen);
        // getResult takes the intent, the request code and the result code. Exactly one path must
        // come back, the second file's.
        List<String> paths = PictureSelector.getResult(result.getResultIntent(), started.requestCode, result.getResultCode());
        assertEquals(1, paths.size());
        assertEquals(FILES.get(1), paths.get(0));
    }

    @Test
    public void keepsTheChoiceWhenTheScreenIsRecreated() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity.IntentForResult started = openSelector(host, "a.jpg", "b.jpg");
        // The controller is kept so that the same screen can later be recreated with its saved
        // state.
        ActivityController<PictureSelectorActivity> controller = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup();
        ServerSetup.idleWhile(() -> ((RecyclerView) controller.get().findViewById(R.id.rv_pictures)).getChildCount() == 0);
        ((RecyclerView) controller.get().findViewById(R.id.rv_pictures)).getChildAt(1).findViewById(R.id.fl_select).performClick();

        // The new screen's grid is not waited for, so Done must return the choice from the
        // restored state alone.
        PictureSelectorActivity screen = controller.recreate().get();
        screen.findViewById(R.id.tv_done).performClick();

        ShadowActivity result = shadowOf(screen);
        List<String> paths = PictureSelector.getResult(result.getResultIntent(), started.requestCode, result.getResultCode());
        assertEquals(1, paths.size());
        assertEquals(FILES.get(1), paths.get(0));
    }

    @Test
    public void opensTheFolderListWhenTheListedPicturesAreGone() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No names give an empty list. The path added next names a file in a folder that is never
        // made, so the provider lists a picture that is not on disk.
        ShadowActivity.IntentForResult started = openSelector(host);
        FILES.add(new File(System.getProperty("java.io.tmpdir"), "gone" + System.nanoTime() + "/a.jpg").getPath());
        PictureSelectorActivity screen = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent).setup().get();
        // Waits for the loader to finish rather than for the grid, because the grid is expected to
        // stay empty here.
        ServerSetup.idleWhile(() -> screen.getSupportLoaderManager().hasRunningLoaders());

        // Opening the folder list when the only listed picture is missing must leave the picture
        // grid with no children.
        screen.findViewById(R.id.tv_folder).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_pictures)).getChildCount());
    }
}
