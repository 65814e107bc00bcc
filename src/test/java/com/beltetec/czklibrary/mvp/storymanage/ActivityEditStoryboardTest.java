/*
 * Exercises the storyboard editor on story "1": adding an aside from the toolbar, and inserting a
 * storyboard after a chosen row with that row's "+" button. Each test signs in as the author,
 * opens the editor with the story and chapter in its intent, fills the text dialog and confirms.
 * It then checks both the editor's list and what the API client returns. The second test also
 * rebuilds the editor from the same intent to show that the order was saved and not only held on
 * screen.
 */
package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import app.start.ServerSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The storyboard editor against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityEditStoryboardTest {

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** The author adds an aside to a chapter in the editor; it is saved, and the reader's route then gives it. */
    @Test
    public void authorAddsStoryboard() throws Exception {
        ServerSetup.app();
        // With IO on the trampoline scheduler every request completes inside the call that starts
        // it, so the idle calls below only need to flush the main looper.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId("1");
        UiAuthorChapterData chapter = new UiAuthorChapterData();
        chapter.setId("2");
        chapter.setStatus("UNSUBMIT");
        Intent intent = new Intent().putExtra("INTENT_STORY_EDIT_DATA", story)
                .putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        ActivityEditStoryboard activity = Robolectric.buildActivity(ActivityEditStoryboard.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The aside button opens a dialog, which is taken as the latest dialog; idling first lets
        // it show before it is read.
        activity.findViewById(R.id.iv_add_aside).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_storyboard_text)).setText("A door opened.");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling after the positive button lets the save and the list refresh finish before the
        // asserts run.
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Reads through getStoryboards, the reader's route, rather than the author's, so a pass
        // shows that the saved aside reaches readers too; the count of 1 assumes chapter 2 had no
        // storyboards before this test.
        List<UiAuthorStoryboardData> boards = CzkClient.getApi().getStoryboards("1", "2").blockingFirst();
        assertEquals(1, boards.size());
        assertEquals("A door opened.", boards.get(0).getText());
    }

    /** "+" on the first of two storyboards puts the new one second, on the server and in the reopened editor. */
    @Test
    public void addAfterFirstRow() throws Exception {
        ServerSetup.app();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ServerSetup.account("login2", "mio@example.com", "demo123", "email");
        UiAuthorChapterData chapter = new UiAuthorChapterData();
        chapter.setName("Order");
        // A fresh chapter keeps the ordering check clear of storyboards that other tests add to
        // shared chapters; the returned object carries the id that both the storyboard calls and
        // the intent use.
        chapter = CzkClient.getApi().createAuthorChapter("1", chapter).blockingFirst();
        // Created in this order, the chapter holds First., Last.; inserting after row 0 should
        // give First., Between., Last., so "Between." is expected at index 1.
        for (String text : new String[]{"First.", "Last."}) {
            UiAuthorStoryboardData board = new UiAuthorStoryboardData();
            board.setText(text);
            CzkClient.getApi().createAuthorStoryboard("1", chapter.getId(), board).blockingFirst();
        }
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId("1");
        Intent intent = new Intent().putExtra("INTENT_STORY_EDIT_DATA", story)
                .putExtra("INTENT_STORY_CHAPTER_EDIT_DATA", chapter);
        ActivityEditStoryboard activity = Robolectric.buildActivity(ActivityEditStoryboard.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        // The add button of row 0 inserts after that row rather than appending at the end.
        row(activity, 0).findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_storyboard_text)).setText("Between.");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        List<UiAuthorStoryboardData> boards = CzkClient.getApi().getAuthorStoryboards("1", chapter.getId()).blockingFirst();
        assertEquals(3, boards.size());
        assertEquals("Between.", boards.get(1).getText());
        // A second editor built from the same intent loads the chapter again, so the row-1 check
        // shows the order as stored, not as the first screen's adapter held it.
        ActivityEditStoryboard reopened = Robolectric.buildActivity(ActivityEditStoryboard.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Between.", ((TextView) row(reopened, 1).findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Measuring and laying out at a 10000-pixel height binds enough rows for
     * findViewHolderForAdapterPosition to find the one asked for; with no layout, no holder is
     * bound and the call returns null, which the chained itemView would then fail on.
     */
    private static View row(ActivityEditStoryboard activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
