package app.data.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.widget.CheckBox;
import com.beltetec.app.store.LoginUtil;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.prisavia.haoduo.mvp.user.userlogin.ActivityOacgUserLogin;

import app.comic.api.ComicRepository;
import app.start.ServerSetup;

import com.prisavia.haoduo.R;
import comic.hddm.request.data.uidata.ChapterObjData;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The comic reader's calls on the server stand-in: a comment is liked and unliked, a read chapter is counted, buying a chapter without comic balance is refused. */
@RunWith(RobolectricTestRunner.class)
public class ComicReaderCallsTest {
    @After
    public void logout() {
        LoginUtil.logout();
        OacgUaaManage.get().logout();
    }

    @Test
    public void likesReadsAndUnpaidPurchase() throws Exception {
        // Sets a new ANDROID_ID on each run, before the login screen starts.
        Settings.Secure.putString(ServerSetup.app().getContentResolver(), Settings.Secure.ANDROID_ID, "c0" + System.nanoTime());
        ActivityOacgUserLogin login = Robolectric.buildActivity(ActivityOacgUserLogin.class).setup().get();
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        login.findViewById(R.id.panel_local_login).performClick();
        // Waits until LoginUtil reports a signed-in user.
        ServerSetup.idleWhile(() -> !LoginUtil.isLoggedIn());
        CommentListLoader comments = new CommentListLoader("1", "1");
        String text = "Nice boats " + System.nanoTime();
        comments.postComment(text, true).blockingFirst();
        // The comment is found by its time-stamped text rather than by its position, since other
        // comments may share the chapter.
        String id = comments.loadItems(true).stream().filter(c -> text.equals(c.getContent())).findFirst().get().getCommentId();
        assertTrue(comments.praiseComment(id, true).blockingFirst().isLiked());
        // Unliking brings the count back to 0, so the comment had no likes other than this test's.
        assertEquals(0, comments.praiseComment(id, false).blockingFirst().getLikes());

        long reads = ComicRepository.getComicDetail("1").getWatchs();
        new PageListModel.WatchCountTask("1", "2").run();
        assertEquals(reads + 1, (long) ComicRepository.getComicDetail("1").getWatchs());

        ChapterObjData chapter = new ChapterObjData();
        chapter.setId("3");
        try {
            // The purchase must throw an IOException; if it returns normally, the test fails.
            new PayChapterModel("2").buyChapter(5, chapter);
            throw new AssertionError("chapter bought without payment");
        } catch (IOException expected) {
        }
    }
}
