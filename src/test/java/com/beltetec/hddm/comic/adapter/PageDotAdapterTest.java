/*
 * Checks which dot PageDotAdapter selects in a three-dot banner, and that binding a dot sets its
 * selected state both on and off.
 */
package com.beltetec.hddm.comic.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home banner's dots mark the page shown; a page past the last marks the last dot. */
@RunWith(RobolectricTestRunner.class)
public class PageDotAdapterTest {
    @Test
    public void theShownPageIsTheSelectedDot() {
        PageDotAdapter dots = new PageDotAdapter(RuntimeEnvironment.getApplication(), 0);
        dots.setCount(3);
        dots.setSelected(5);
        // Page 5 is past the last of three dots, so the last index, 2, is selected.
        assertEquals(2, dots.getSelectedIndex());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        PageDotAdapter.DotHolder last = dots.onCreateViewHolder(parent, 0);
        dots.onBindViewHolder(last, 2);
        assertTrue(last.dot.isSelected());
        dots.setSelected(0);
        // Rebinding the same holder after selecting page 0 clears the last dot, so binding sets
        // the state in both directions.
        dots.onBindViewHolder(last, 2);
        assertFalse(last.dot.isSelected());
    }
}
