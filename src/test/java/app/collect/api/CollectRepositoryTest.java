package app.collect.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import comic.hddm.request.data.cbdata.HdComicListObjData;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A signed-in user's comic collection on the server stand-in: collect two, the list shows them newest first; uncollect one. */
@RunWith(RobolectricTestRunner.class)
public class CollectRepositoryTest {
    @Test
    public void collectListAndUncollect() throws Exception {
        ServerSetup.app();
        // a new account signs up (the account service's register, reached as the sign-up screen does)
        ServerSetup.account("register", "1370000" + (System.nanoTime() % 10000), "pw1234", "phone", "");

        CollectRepository.setCollected("2", true);
        assertEquals("1", CollectRepository.setCollected("1", true).getComic_id());
        HdComicListObjData page = CollectRepository.fetchCollectPage(0, 20);
        assertEquals(2, page.getContent().size());
        assertEquals("Paper Boats", page.getContent().get(0).getName());

        assertFalse(CollectRepository.setCollected("1", false).isCollected());
        assertEquals("2", CollectRepository.fetchCollectPage(0, 20).getContent().get(0).getId());
        assertEquals(1, CollectRepository.fetchCollectPage(0, 20).getTotalElements());
    }
}
