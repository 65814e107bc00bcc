package com.prisavia.haoduo.mvp.browserbigimages;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.b.a.c.dao.ImageDownloadRepository;
import com.prisavia.haoduo.R;

import app.navigation.AppNavigator;
import app.start.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A picture of a topic opens in the big-image browser, which turns to the next one and saves it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBigImagesBrowserTest {
    @Test
    public void turnsToTheNextPictureAndSavesIt() throws Exception {
        Application app = ServerSetup.app();
        AppNavigator.openTopicPic(app, PicCacheManager.createRandomTopic("1"), null, false);
        ActivityBigImagesBrowser screen = Robolectric.buildActivity(ActivityBigImagesBrowser.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ServerSetup.idleWhile(() -> screen.getCurrentData() == null);
        String first = screen.getCurrentData().getSortValue();
        screen.findViewById(R.id.btn_right_bottom).performClick();
        String second = screen.getCurrentData().getSortValue();
        assertNotEquals(first, second);
        screen.findViewById(R.id.img_download_id).performClick();
        ServerSetup.idleWhile(() -> ImageDownloadRepository.getInstance().findById(second) == null);
        assertNotNull(ImageDownloadRepository.getInstance().findById(second));
    }
}
