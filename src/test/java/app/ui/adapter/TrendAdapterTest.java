/*
 * Drives TrendAdapter without a RecyclerView: rows whose link type is "ad" are created and bound
 * one by one, and each holder's ad_container is inspected. The first test checks that a row whose
 * obj is an AdLoadResult shows that result's view, and that a row with no obj hides the container.
 * The second binds the same ad row to two holders in turn and checks that the view ends up in the
 * second.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.beltetec.ad.b.view.AdLoadResult;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.prisavia.haoduo.imageload.GlideImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** An ad row of the feed shows the loaded ad's view; an ad row with no ad is hidden. */
@RunWith(RobolectricTestRunner.class)
public class TrendAdapterTest {
    @Test
    public void adRowShowsTheLoadedAdOrHides() {
        // setup() takes the activity through create, start and resume, so it serves as a live host
        // for the adapter and the Glide loader.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrendAdapter adapter = new TrendAdapter(activity, new GlideImageLoader(activity));
        View adView = new View(activity);
        TrendData ad = new TrendData();
        ad.setLink_type("ad");
        // The ad row carries its loaded ad in obj; noAd leaves obj unset.
        ad.setObj(new AdLoadResult(adView));
        TrendData noAd = new TrendData();
        noAd.setLink_type("ad");
        adapter.setData(Arrays.asList(ad, noAd), true);
        FrameLayout parent = new FrameLayout(activity);
        for (int i = 0; i < 2; i++) {
            // The view type comes from getItemViewType, so each row inflates the layout the
            // adapter picks for it; the cast on the next line is needed because onBindViewHolder
            // takes a TrendItemHolder.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(i));
            adapter.onBindViewHolder((TrendAdapter.TrendItemHolder) holder, i);
            ViewGroup container = holder.itemView.findViewById(com.prisavia.haoduo.R.id.ad_container);
            if (i == 0) {
                // assertSame checks identity: the very view wrapped in the AdLoadResult is the
                // container's first child, not a copy.
                assertSame(adView, container.getChildAt(0));
            } else {
                // With no ad to show, the row must hide its container (GONE) rather than leave
                // blank space.
                assertEquals(View.GONE, container.getVisibility());
            }
        }
    }

    /** An ad row that scrolls back is bound to a new holder while the old one still holds the ad: the ad moves to the new row. */
    @Test
    public void anAdRowBoundToAnotherHolderMovesItsAd() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TrendAdapter adapter = new TrendAdapter(activity, new GlideImageLoader(activity));
        View adView = new View(activity);
        TrendData ad = new TrendData();
        ad.setLink_type("ad");
        ad.setObj(new AdLoadResult(adView));
        adapter.setData(Arrays.asList(ad), true);
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder((TrendAdapter.TrendItemHolder) first, 0);
        // The first holder still has adView inside its container. An Android view can have only
        // one parent, so binding again succeeds only if the adapter first takes the view out of
        // its old container.
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder((TrendAdapter.TrendItemHolder) second, 0);
        ViewGroup container = second.itemView.findViewById(com.prisavia.haoduo.R.id.ad_container);
        // The view now sits in the second holder's container.
        assertSame(adView, container.getChildAt(0));
    }
}
