/*
 * Binds two reasons to the adapter inside a real RecyclerView, selects one, and checks the rows
 * and the selection list.
 */
package com.beltetec.ui.report;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.hd.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** A report dialog's reasons: each row shows its text, and a picked reason is marked and handed back. */
@RunWith(RobolectricTestRunner.class)
public class ReportAdapterTest {
    @Test
    public void aPickedReasonIsMarkedAndReturned() {
        ReportAdapter adapter = new ReportAdapter(RuntimeEnvironment.getApplication());
        ReportReason spam = new ReportReason("spam", 1);
        // Spam comes first, so row 0 is the spam row.
        adapter.setData(Arrays.asList(spam, new ReportReason("abuse", 2)), true);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // The selection is made before layout, so the rows are bound with spam already picked.
        adapter.toggleSelection(spam);
        // Measuring EXACTLY 480 by 800 and then laying out makes the RecyclerView create and bind
        // its rows; before that getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("spam", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // Only the picked row shows iv_select; the abuse row's mark is GONE.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_select).getVisibility());
        // getSelectedItems must equal a list holding just spam.
        assertEquals(Collections.singletonList(spam), adapter.getSelectedItems());
    }
}
