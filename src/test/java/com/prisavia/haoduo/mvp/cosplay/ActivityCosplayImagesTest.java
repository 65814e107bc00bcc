package com.prisavia.haoduo.mvp.cosplay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.prisavia.haoduo.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A cosplay work opened by its id shows its author and its tag pages as the server holds them. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCosplayImagesTest {
    @Test
    public void showsTheWorksAuthorAndPages() throws Exception {
        ServerSetup.app();
        Intent intent = new Intent(ServerSetup.app(), ActivityCosplayImages.class).putExtra("ACTIVITY_IMAGES_GROUP", "1");
        ActivityCosplayImages cosplay = Robolectric.buildActivity(ActivityCosplayImages.class, intent).setup().get();
        TextView name = cosplay.findViewById(R.id.user_name);
        ServerSetup.idleWhile(() -> name.getText().length() == 0);
        assertEquals("Mio", name.getText().toString());
        assertEquals(2, ((android.support.v4.view.ViewPager) cosplay.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    /** Opened without a picture to show first, the work shows its first page and counts its pages. */
    @Test
    public void theCounterShowsTheFirstOfTheWorksPages() throws Exception {
        Intent intent = new Intent(ServerSetup.app(), ActivityCosplayImages.class).putExtra("ACTIVITY_IMAGES_GROUP", "1");
        ActivityCosplayImages cosplay = Robolectric.buildActivity(ActivityCosplayImages.class, intent).setup().get();
        TextView name = cosplay.findViewById(R.id.user_name);
        ServerSetup.idleWhile(() -> name.getText().length() == 0);
        assertEquals("1/2", ((TextView) cosplay.findViewById(R.id.page_indicator)).getText().toString());
    }
}
