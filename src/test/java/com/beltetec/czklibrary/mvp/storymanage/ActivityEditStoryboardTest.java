package com.beltetec.czklibrary.mvp.storymanage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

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

        activity.findViewById(R.id.iv_add_aside).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_storyboard_text)).setText("A door opened.");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        List<UiAuthorStoryboardData> boards = CzkClient.getApi().getStoryboards("1", "2").blockingFirst();
        assertEquals(1, boards.size());
        assertEquals("A door opened.", boards.get(0).getText());
    }
}
