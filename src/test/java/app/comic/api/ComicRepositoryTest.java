package app.comic.api;

import static org.junit.Assert.assertEquals;

import comic.hddm.request.data.cbdata.PageObjData;

import app.start.ServerSetup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A chapter's pages come from the server stand-in as the reader's page objects, in order, their pictures on the comic image host. */
@RunWith(RobolectricTestRunner.class)
public class ComicRepositoryTest {
    @Test
    public void storyboardsBecomePages() throws Exception {
        ServerSetup.app();

        List<PageObjData> pages = ComicRepository.getStoryboards("1", "1");

        PageObjData page = pages.get(0);
        assertEquals(System.getProperty("app.server") + "/comics/boats-1-1.png", page.getResource());
        assertEquals(1, page.getOrder());
        assertEquals(800, page.getWidth());
        assertEquals("1", page.getComicid());
        assertEquals("1", page.getChapterId());
    }
}
