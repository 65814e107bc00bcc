/*
 * Tests the author's actor and scene pickers, their create and edit forms, and the library
 * resource picker. Screens are opened the way the app opens them: next() reads the intent the
 * current activity started and builds the target from it. Results going back are handed over with
 * receiveResult. setUp signs in and opens story manage once so that AuthorCenter holds story "1",
 * which most tests put into their intents. After each action the tests read the saved state back
 * through the shared API client and compare it with what was entered.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkApi;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorResData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.data.author.cache.AuthorCenter;
import com.beltetec.czklibrary.mvp.res.ActivityResPreviewAndSelect;

import java.io.ByteArrayOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The story's actors, scenes and resource picker, opened as the storyboard editor and the author's screens open them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActorSceneScreensTest {
    /**
     * One client shared by the test's helpers and tests, both to seed actors, scenes, chapters and
     * storyboards and to read back what the screens saved.
     */
    private final CzkApi api = CzkClient.getApi();

    @Before
    public void setUp() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Sign-in has to come before story manage is built, because the story data it loads is
        // what AuthorCenter.get().getData("1") returns in later intents.
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        // the author's story list, as story manage loads it (with the story's actor colours)
        Robolectric.buildActivity(ActivityStoryManage.class).setup();
        // Idling lets the story manage load finish before any test reads the author cache.
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Opens the screen that the activity last started, with that intent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Starts made for a result are recorded apart from plain starts, so the for-result record
        // is tried first and the plain one only when that is empty; each read consumes the record
        // it returns.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = started != null ? started.intent : shadowOf(from).getNextStartedActivity();
        // A wrong navigation fails here, naming the class that actually opened, rather than
        // failing later on a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent gives the target exactly the extras its caller put in.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView.ViewHolder item(Activity activity, int id, int position) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        // The 10000-pixel height binds enough rows for the requested position; a position that is
        // not bound returns null, and callers use itemView on it directly.
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void setText(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(text);
    }

    /** In the editor a new storyboard's dialog opens the actor (dialogue) or scene (aside) picker; the first one picked is saved with it. */
    private UiAuthorStoryboardData pickInEditor(int addButton, Class<? extends Activity> picker, int resultCode, String text) {
        // A fresh chapter is created for each call, so the single-storyboard assertion at the end
        // is not upset by storyboards in shared chapters.
        UiAuthorChapterData chapter = new UiAuthorChapterData();
        chapter.setName("Draft");
        chapter = api.createAuthorChapter("1", chapter).blockingFirst();
        Intent intent = new Intent().putExtra("INTENT_STORY_EDIT_DATA", AuthorCenter.get().getData("1"))
                .putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        ActivityEditStoryboard editor = Robolectric.buildActivity(ActivityEditStoryboard.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        editor.findViewById(addButton).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In the new-storyboard dialog the neutral button starts the picker; next() then asserts
        // which picker it was.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Activity select = next(editor, picker);
        // Tapping row 0 makes the picker set its result; the code read from its shadow must equal
        // the caller's expectation, for example 121 in selectActor and 123 in selectScene.
        item(select, R.id.rv_list, 0).itemView.performClick();
        ShadowActivity shadow = shadowOf(select);
        assertEquals(resultCode, shadow.getResultCode());
        // The picker's result intent goes to the editor with an intent naming the picker's
        // component; the dialog stays open the whole time, so its text is filled only after the
        // pick is applied.
        shadowOf(editor).receiveResult(new Intent().setComponent(select.getComponentName()), resultCode, shadow.getResultIntent());
        ((EditText) dialog.findViewById(R.id.et_storyboard_text)).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        List<UiAuthorStoryboardData> boards = api.getAuthorStoryboards("1", chapter.getId()).blockingFirst();
        assertEquals(1, boards.size());
        return boards.get(0);
    }

    @Test
    public void selectActor() {
        // The first actor in the list is expected to have id "1", and the dialog's text is saved
        // as the storyboard's dialogue.
        UiAuthorStoryboardData saved = pickInEditor(R.id.iv_add_dialogue, ActivitySelectActor.class, 121, "Who is there?");
        assertEquals("Who is there?", saved.getDialogue());
        assertEquals("1", saved.getActorId());
    }

    @Test
    public void selectScene() {
        UiAuthorSceneData scene = new UiAuthorSceneData();
        scene.setName("Shore");
        scene.setResource("3");
        api.createScene("1", scene).blockingFirst();
        // The first scene's id is read back from the server rather than assumed, since other tests
        // add scenes to story "1".
        String first = api.getScenes("1").blockingFirst().get(0).getId();
        assertEquals(first, pickInEditor(R.id.iv_add_aside, ActivitySelectScene.class, 123, "Waves broke.").getSceneId());
    }

    /** When the scene list can't load (here the story is gone from the server), back leaves the picker without picking "no scene" for the storyboard. */
    @Test
    public void sceneListNotLoadedBackPicksNothing() {
        // Story id "0" makes the scene list fail to load; back must then finish the picker with
        // RESULT_CANCELED, so the caller receives no scene to apply.
        UiAuthorStoryData gone = new UiAuthorStoryData();
        gone.setId("0");
        ActivitySelectScene select = Robolectric.buildActivity(ActivitySelectScene.class,
                new Intent().putExtra("INTENT_STORY_EDIT_DATA", gone)).setup().get();
        ShadowLooper.idleMainLooper();
        select.onBackPressed();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
    }

    /** A scene made from the author's own upload shows that picture in the editor's scene list and behind the chapter's preview. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sceneOfMyUploadShowsIt() throws Exception {
        // An 8 by 8 bitmap filled with one opaque colour makes every pixel that colour, so pixel
        // (0, 0) shows whether the uploaded picture itself is on screen.
        Bitmap mine = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        mine.eraseColor(0xFF3A7F11);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value, so the colour comes back unchanged after
        // the upload.
        mine.compress(Bitmap.CompressFormat.PNG, 100, png);
        UiAuthorSceneData scene = new UiAuthorSceneData();
        scene.setName("Mine");
        // The upload returns the new resource, and its id becomes the scene's resource; the three
        // other parameters are passed as null.
        scene.setResource(api.uploadResource(MultipartBody.Part.createFormData("file", "mine.png",
                RequestBody.create(MediaType.parse("image/png"), png.toByteArray())), null, null, null).blockingFirst().getId());
        UiAuthorStoryboardData board = new UiAuthorStoryboardData();
        board.setText("Here.");
        // The storyboard uses the new scene, so the preview built later from this chapter has that
        // scene behind it.
        board.setSceneId(api.createScene("1", scene).blockingFirst().getId());
        UiAuthorChapterData chapter = new UiAuthorChapterData();
        chapter.setName("Mine");
        chapter = api.createAuthorChapter("1", chapter).blockingFirst();
        api.createAuthorStoryboard("1", chapter.getId(), board).blockingFirst();
        Intent intent = new Intent().putExtra("INTENT_STORY_EDIT_DATA", AuthorCenter.get().getData("1"))
                .putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        ActivityEditStoryboard editor = Robolectric.buildActivity(ActivityEditStoryboard.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        editor.findViewById(R.id.iv_add_aside).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Activity scenes = next(editor, ActivitySelectScene.class);
        // The new scene is expected in the last row of the picker's list.
        int last = ((RecyclerView) scenes.findViewById(R.id.rv_list)).getAdapter().getItemCount() - 1;
        assertEquals(0xFF3A7F11, shown(item(scenes, R.id.rv_list, last).itemView.findViewById(R.id.iv_image), 0xFF3A7F11));
        // Built from the editor's intent, the preview should show the same uploaded picture in its
        // scene view.
        ActivityStoryboardPreview preview = Robolectric.buildActivity(ActivityStoryboardPreview.class, intent).setup().get();
        assertEquals(0xFF3A7F11, shown(preview.findViewById(R.id.iv_scene), 0xFF3A7F11));
    }

    /** The colour an image view shows, waited for until it is the given one (pictures load in real time). */
    private static int shown(ImageView view, int colour) throws InterruptedException {
        // After ServerSetup.idleWhile returns, the pixel is read once more and returned, so the
        // assertion reports the colour actually shown.
        ServerSetup.idleWhile(() -> pixel(view) != colour);
        return pixel(view);
    }

    private static int pixel(ImageView view) {
        // Any drawable other than a BitmapDrawable, null included, gives 0, a fully transparent
        // value, so an image that has not loaded never matches an opaque colour such as
        // 0xFF3A7F11.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /** The actor list's create button opens the form; a library image, a colour and a name make a new actor. */
    @Test
    public void createActor() {
        ActivitySelectActor select = Robolectric.buildActivity(ActivitySelectActor.class,
                new Intent().putExtra("INTENT_STORY_EDIT_DATA", AuthorCenter.get().getData("1"))).setup().get();
        select.findViewById(R.id.ll_create_new).performClick();
        ActivityCreateActor form = next(select, ActivityCreateActor.class);
        setText(form, "Gull");
        // This click asks for a library image; the test then delivers a picker result with code
        // 119 carrying resource "1", the same shape the real picker returns in pickResource.
        form.findViewById(R.id.tv_res).performClick();
        UiAuthorResData res = new UiAuthorResData();
        res.setId("1");
        shadowOf(form).receiveResult(new Intent(form, ActivityResPreviewAndSelect.class), 119,
                new Intent().putExtra("INTENT_RES_IMAGE_DATA", res));
        // Position 1 of the form's colour list is chosen; the saved style "1565c0" asserted below
        // is what that choice is expected to store.
        item(form, R.id.rv_list, 1).itemView.performClick();
        form.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(form.getString(R.string.czk_actor_create_ok), ShadowToast.getTextOfLatestToast());
        List<UiAuthorActorData> actors = api.getActors("1").blockingFirst();
        // The new actor is expected last in the story's actor list.
        UiAuthorActorData gull = actors.get(actors.size() - 1);
        assertEquals("Gull", gull.getName());
        assertEquals("1", gull.getResource());
        assertEquals("1565c0", gull.getStyle());
    }

    /** The actor list shows each actor in its colour; an actor's edit button opens the form filled with it; the new name is saved. */
    @Test
    public void editActor() {
        UiAuthorActorData actor = new UiAuthorActorData();
        actor.setName("Crab");
        actor.setResource("2");
        actor.setStyle("c62828");
        // Seeded with style "c62828"; the row below should show it as the opaque colour
        // 0xFFC62828, the stored hex with full alpha.
        actor = api.createActor("1", actor).blockingFirst();
        ActivitySelectActor select = Robolectric.buildActivity(ActivitySelectActor.class,
                new Intent().putExtra("INTENT_STORY_EDIT_DATA", AuthorCenter.get().getData("1"))).setup().get();
        ShadowLooper.idleMainLooper();
        int last = ((RecyclerView) select.findViewById(R.id.rv_list)).getAdapter().getItemCount() - 1;
        android.view.View row = item(select, R.id.rv_list, last).itemView;
        assertEquals(0xFFC62828, ((ColorDrawable) row.findViewById(R.id.tv_name).getBackground()).getColor()); // its colour
        row.findViewById(R.id.tv_edit).performClick();
        ActivityEditActor form = next(select, ActivityEditActor.class);
        assertEquals("Crab", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        setText(form, "Old Crab");
        form.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(form.getString(R.string.czk_update_ok), ShadowToast.getTextOfLatestToast());
        List<UiAuthorActorData> actors = api.getActors("1").blockingFirst();
        assertEquals("Old Crab", actors.get(actors.size() - 1).getName());
        // An unchanged style shows that saving a new name leaves the actor's colour alone.
        assertEquals("c62828", actors.get(actors.size() - 1).getStyle());
    }

    /** The scene list's add button opens the form; the picked library image and name make a new scene. */
    @Test
    public void createScene() {
        ActivitySelectScene select = Robolectric.buildActivity(ActivitySelectScene.class,
                new Intent().putExtra("INTENT_STORY_EDIT_DATA", AuthorCenter.get().getData("1"))).setup().get();
        select.findViewById(R.id.add_scene).performClick();
        ActivityCreateScene form = next(select, ActivityCreateScene.class);
        setText(form, "Cliff");
        form.findViewById(R.id.tv_res).performClick();
        // Unlike createActor, the real resource picker opens here and its result intent is
        // forwarded to the form; its first item is expected to be resource "3".
        ActivityResPreviewAndSelect picker = next(form, ActivityResPreviewAndSelect.class);
        item(picker, R.id.lrv_list, 0).itemView.performClick();
        shadowOf(form).receiveResult(new Intent(form, ActivityResPreviewAndSelect.class), 119,
                shadowOf(picker).getResultIntent());
        form.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(form.getString(R.string.czk_scene_create_ok), ShadowToast.getTextOfLatestToast());
        List<UiAuthorSceneData> scenes = api.getScenes("1").blockingFirst();
        assertEquals("Cliff", scenes.get(scenes.size() - 1).getName());
        assertEquals("3", scenes.get(scenes.size() - 1).getResource());
    }

    /** A scene's edit button opens the form filled with it; the new name is saved. */
    @Test
    public void editScene() {
        UiAuthorSceneData scene = new UiAuthorSceneData();
        scene.setName("Cave");
        scene.setResource("5");
        api.createScene("1", scene).blockingFirst();
        ActivitySelectScene select = Robolectric.buildActivity(ActivitySelectScene.class,
                new Intent().putExtra("INTENT_STORY_EDIT_DATA", AuthorCenter.get().getData("1"))).setup().get();
        ShadowLooper.idleMainLooper();
        int last = ((RecyclerView) select.findViewById(R.id.rv_list)).getAdapter().getItemCount() - 1;
        item(select, R.id.rv_list, last).itemView.findViewById(R.id.tv_edit).performClick();
        ActivityEditScene form = next(select, ActivityEditScene.class);
        assertEquals("Cave", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        setText(form, "Deep cave");
        form.findViewById(R.id.tv_commit).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(form.getString(R.string.czk_update_ok), ShadowToast.getTextOfLatestToast());
        List<UiAuthorSceneData> scenes = api.getScenes("1").blockingFirst();
        assertEquals("Deep cave", scenes.get(scenes.size() - 1).getName());
        // The resource is unchanged, so an edit that only renames keeps the scene's picture.
        assertEquals("5", scenes.get(scenes.size() - 1).getResource());
    }

    /** The picker lists the library's images of its use, filters them by a type's tag and returns the one tapped. */
    @Test
    public void pickResource() {
        ActivityResPreviewAndSelect picker = Robolectric.buildActivity(ActivityResPreviewAndSelect.class,
                new Intent().putExtra("INTENT_RES_TYPE_DATA",
                        com.beltetec.czklibrary.data.author.UiAuthorResTypeListData.Type.SCENE)).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.lrv_list);
        // For the SCENE type the picker lists three images before any filter; the first type tag
        // and then the second sub-tag narrow the list to one.
        assertEquals(3, list.getAdapter().getItemCount());
        item(picker, R.id.rv_res_type_list, 0).itemView.performClick(); // Outdoor
        item(picker, R.id.rv_res_type_list2, 1).itemView.performClick(); // Forest
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getItemCount());
        item(picker, R.id.lrv_list, 0).itemView.performClick();

        // Code 119 is the result code the forms above receive from this picker, and the returned
        // image must be the one that survived the filter.
        assertEquals(119, shadowOf(picker).getResultCode());
        UiAuthorResData res = shadowOf(picker).getResultIntent().getParcelableExtra("INTENT_RES_IMAGE_DATA");
        assertEquals("Pine wood", res.getName());
        assertTrue(picker.isFinishing());
    }
}
