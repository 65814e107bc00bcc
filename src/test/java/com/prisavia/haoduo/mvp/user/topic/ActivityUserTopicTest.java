package com.prisavia.haoduo.mvp.user.topic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.prisavia.haoduo.R;

import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture group's management page, as AppNavigator.openTopicEdit opens it, shows the group loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUserTopicTest {
    @Test
    public void showsTheGroup() throws Exception {
        ServerSetup.app();
        ActivityUserTopic screen = Robolectric.buildActivity(ActivityUserTopic.class,
                new Intent().putExtra("ACTIVITY_TOPIC_ID", "1")).setup().get();
        TextView title = screen.findViewById(R.id.tv_topic_title);
        ServerSetup.idleWhile(() -> !"Blue skies".contentEquals(title.getText())); // the layout's own title shows till the group loads
        assertEquals("Blue skies", title.getText().toString());
    }
}
