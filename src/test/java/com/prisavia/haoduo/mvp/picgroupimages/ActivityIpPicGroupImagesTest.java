package com.prisavia.haoduo.mvp.picgroupimages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.beltetec.network.api.ContentApi;
import com.prisavia.haoduo.R;
import com.prisavia.haoduo.mvp.comment.ActivityComments;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A topic opened from its card shows the topic's name and its pictures from the server; its comments button opens the topic's comments. */
@RunWith(RobolectricTestRunner.class)
public class ActivityIpPicGroupImagesTest {
    @Test
    public void showsTheTopicAndItsPicturesAndOpensItsComments() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopic(app, ContentApi.getTopicInfo("1"));
        ActivityIpPicGroupImages screen = Robolectric.buildActivity(ActivityIpPicGroupImages.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        TextView title = screen.findViewById(R.id.top_bar_title);
        ServerSetup.idleWhile(() -> list.getAdapter().getItemCount() < 2 || !"Blue skies".contentEquals(title.getText())); // the layout's own title shows till the topic loads
        assertEquals("Blue skies", title.getText().toString());
        assertTrue(list.getAdapter().getItemCount() > 1);

        screen.findViewById(R.id.comment_button).performClick();
        Intent comments = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityComments.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("ACTIVITY_TOPIC_ID"));
    }
}
