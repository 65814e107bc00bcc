/*
 * Robolectric test that registers a new account on the server that ServerSetup prepares, calls
 * ContentApi's picture list methods, and compares the returned pictures by their sort values with
 * the server's seed data.
 */
package com.beltetec.network.api;

import static org.junit.Assert.assertEquals;

import com.beltetec.haoduo.request.data.uidata.UiPicItemData;

import app.start.ServerSetup;

import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The picture lists the browse screens ask of the server stand-in pick the seed's pictures by group, user, tag and id. */
@RunWith(RobolectricTestRunner.class)
public class PicListCallsTest {
    /**
     * Collects sort values in a TreeSet, so duplicates collapse and the text comes out sorted,
     * such as [1, 2], whatever order the server returns.
     */
    static String ids(List<UiPicItemData> pics) {
        TreeSet<String> out = new TreeSet<>();
        for (UiPicItemData p : pics) out.add(p.getSortValue());
        return out.toString();
    }

    @Test
    public void listsPickTheirPictures() throws Exception {
        ServerSetup.app();
        // The number ends in the nanosecond clock modulo 10000, so repeated runs usually register
        // a different account.
        ServerSetup.account("register", "1376000" + (System.nanoTime() % 10000), "pw1234", "phone", "");
        assertEquals("[1, 2]", ids(ContentApi.getTopicPics(0, 20, "1", "new")));
        assertEquals("[3, 4, 7, 8]", ids(ContentApi.getHisPics("2", 0, 20)));
        assertEquals("[3, 4]", ids(ContentApi.searchPics("forest", 0, 20)));
        // Random pictures are checked only by count, since which two come back is not fixed.
        assertEquals(2, ContentApi.getRandomPics(0, 2).size());
        assertEquals("5", ContentApi.getPic("5").getSortValue());
    }
}
