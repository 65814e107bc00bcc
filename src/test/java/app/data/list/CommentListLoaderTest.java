package app.data.list;

import static org.junit.Assert.assertEquals;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A comment written on a comic's chapter shows in its comment list when the list is loaded again from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CommentListLoaderTest {
    @Test
    public void writtenCommentShowsAfterReload() throws Exception {
        ServerSetup.app();
        ServerSetup.account("register", "1371000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        String text = "Lovely boats " + System.nanoTime();

        new CommentListLoader("1", "1").postComment(text, true).blockingFirst();

        assertEquals(text, new CommentListLoader("1", "1").loadItems(true).get(0).getContent());
    }
}
