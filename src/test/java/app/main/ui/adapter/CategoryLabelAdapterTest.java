/*
 * Fills a two-label adapter, binds two holders by hand with no RecyclerView, clicks the first and
 * checks which labels are selected.
 */
package app.main.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The catalog's A-Z index: a tap hands its letter to the list, and only the chosen letter is lit. */
@RunWith(RobolectricTestRunner.class)
public class CategoryLabelAdapterTest {
    @Test
    public void tapPassesTheLetterAndOnlyTheSelectedOneIsLit() {
        Context context = RuntimeEnvironment.getApplication();
        CategoryLabelAdapter adapter = new CategoryLabelAdapter(context);
        adapter.setData(Arrays.asList("A", "B"), true);
        // A one-element array, so the lambda can store the tapped label.
        String[] tapped = {null};
        adapter.setItemClickListener((v, label, position) -> tapped[0] = label);
        // The selection is set before any holder is bound, so binding reads it.
        adapter.selectLabel("B");

        FrameLayout parent = new FrameLayout(context);
        // The parent only supplies layout parameters for the inflated row; it is never attached.
        CategoryLabelAdapter.LabelHolder a = adapter.onCreateViewHolder(parent, 0);
        CategoryLabelAdapter.LabelHolder b = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(a, 0);
        adapter.onBindViewHolder(b, 1);
        // The click on position 0 must pass the label "A", not the selected "B".
        a.itemView.performClick();

        assertEquals("A", tapped[0]);
        assertFalse(a.labelView.isSelected());
        assertTrue(b.labelView.isSelected());
    }
}
