/*
 * Builds a list of 100 rows, each 100 px tall, in an 800 px high window, lays a BackImageView over
 * it and binds the two with row 12. The test checks that the button starts hidden at the top and
 * shows after a long scroll. It then checks that a tap brings the list back to row 0 and hides the
 * button again. Measure and layout are run by hand, so the list has real sizes before any scroll
 * is made.
 */
package com.prisavia.haoduo.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A long list shows its back-to-top button once scrolled past the given row; a tap on it returns to the top. */
@RunWith(RobolectricTestRunner.class)
public class BackImageViewTest {
    @Test
    public void showsPastTheRowAndTapReturnsToTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView v = new TextView(parent.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 100; }
        });
        BackImageView back = new BackImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(-1, 800));
        root.addView(back);
        activity.setContentView(root);
        // Measuring and laying out the root at 480 by 800 gives the list its 800 px height and its
        // first rows, which the bind and the scroll below work against.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        back.bindRecyclerView(list, 12);
        assertEquals(View.GONE, back.getVisibility());

        // 3000 px at 100 px a row puts the first visible row at about 30, well past row 12; the
        // 10000 px of content leave 9200 px of room, so the scroll is not cut short. Idling the
        // main looper runs whatever the scroll posted before the visibility is read.
        list.scrollBy(0, 3000);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, back.getVisibility());

        // Idling again after the tap runs what the click posted, so the return to row 0 and the
        // hiding are both done before the checks.
        back.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, manager.findFirstVisibleItemPosition());
        assertEquals(View.GONE, back.getVisibility());
    }
}
