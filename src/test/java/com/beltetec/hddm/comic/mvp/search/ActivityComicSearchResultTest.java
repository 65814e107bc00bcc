/*
 * Robolectric test that opens the search result screen from a view link whose content query holds
 * the word, then waits for the list to fill from the server that ServerSetup.app() prepares. A
 * second link without the query is built only up to create.
 */
package com.beltetec.hddm.comic.mvp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltetec.hddm.comic.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The comic search link lists the comics the server finds for the word; no word, no screen. */
@RunWith(RobolectricTestRunner.class)
public class ActivityComicSearchResultTest {
    @Test
    public void listsTheComicsFoundForTheWord() throws Exception {
        ServerSetup.app();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hddm://oacg.comic.search?content=Paper"));
        ActivityComicSearchResult screen = Robolectric.buildActivity(ActivityComicSearchResult.class, link).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The list fills asynchronously, so the condition stays true while the adapter is empty
        // and the count is read only after it changes.
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // getChildAt(0) needs a laid-out child, so the list is first measured and laid out in a
        // 480 by 800 box.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Paper Boats", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Only create is run, so the screen must already call finish during create when the link
        // has no content parameter.
        assertTrue(Robolectric.buildActivity(ActivityComicSearchResult.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("hddm://oacg.comic.search"))).create().get().isFinishing());
    }
}
