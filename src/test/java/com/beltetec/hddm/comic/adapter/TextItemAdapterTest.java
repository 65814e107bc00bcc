/*
 * Checks the item cap of TextItemAdapter through a minimal subclass whose getText returns the
 * string itself, so the bound text equals the item.
 */
package com.beltetec.hddm.comic.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The comic search shows at most the limit of its history; a negative limit shows all. */
@RunWith(RobolectricTestRunner.class)
public class TextItemAdapterTest {
    /**
     * getText is the one method the subclass supplies, and returning the item unchanged keeps the
     * bound text easy to compare.
     */
    private static TextItemAdapter<String> adapter(int limit) {
        return new TextItemAdapter<String>(RuntimeEnvironment.getApplication(), limit) {
            @Override
            public String getText(String s) {
                return s;
            }
        };
    }

    @Test
    public void historyIsCutToTheLimitAndShowsItsText() {
        TextItemAdapter<String> history = adapter(2);
        history.setData(Arrays.asList("one", "two", "three"), false);
        // Three items under a limit of 2 keep two, and item 1 binds as "two", so the cut keeps the
        // first items in their order.
        assertEquals(2, history.getItemCount());
        TextItemAdapter.TextHolder holder = history.createItemViewHolder(
                LayoutInflater.from(RuntimeEnvironment.getApplication()),
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        history.bindItem(holder, 1, history.getItem(1));
        assertEquals("two", holder.textView.getText().toString());

        TextItemAdapter<String> tags = adapter(-1);
        tags.setData(Arrays.asList("one", "two", "three"), false);
        // A limit of -1 applies no cap, so all three items are kept.
        assertEquals(3, tags.getItemCount());
    }
}
