package com.prisavia.haoduo.mvp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.prisavia.haoduo.R;

import app.start.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the app's start the main tabs show the comic tab (the server's main_comic switch is on), and it opens. */
@RunWith(RobolectricTestRunner.class)
public class ComicTabTest {
    @Test
    public void comicTabShowsAfterTheStart() throws Exception {
        Activity tabs = AppStart.launch(null);
        assertEquals(ActivityMainTabs.class, tabs.getClass());
        View comic = tabs.findViewById(R.id.tabMainBanner);
        assertEquals(View.VISIBLE, comic.getVisibility());
        comic.performClick();
        assertTrue(comic.isSelected());
    }
}
