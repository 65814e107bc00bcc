package app.db.repo;

import static org.junit.Assert.assertEquals;

import app.core.AppManager;

import comic.hddm.request.db.data.SearchHistoryData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comic store keeps each search once, newest first, in its database. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryRepoTest {
    @Test
    public void aRepeatedSearchMovesToTheTopOnce() throws Exception {
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        SearchHistoryRepo repo = RepoBase.searchHistoryRepo();
        repo.clearAll(); // an empty history, as on a fresh install (other tests search in the same store)
        repo.recordSearch("cat");
        Thread.sleep(5);
        repo.recordSearch("dog");
        Thread.sleep(5);
        repo.recordSearch("cat");

        List<SearchHistoryData> recent = repo.listRecent(0);
        assertEquals(2, recent.size());
        assertEquals("cat", recent.get(0).getContent());
        assertEquals("dog", recent.get(1).getContent());
    }
}
