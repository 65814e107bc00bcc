package app.intent;

import static org.junit.Assert.assertEquals;

import app.cache.CacheManager;
import app.db.manager.DbManager;

import com.prisavia.haoduo.base.HDApplication;

import comic.hddm.request.data.uidata.ComicObjData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Once the application has started, a comic saved to the comic store is read back through the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HDApplication.class)
public class AppBootstrapTest {
    @Test
    public void aSavedComicIsLoadedThroughTheCache() {
        ComicObjData comic = new ComicObjData();
        comic.setId("c1");
        comic.setName("Night Train");
        DbManager.getInstance().saveComic(comic);
        assertEquals("Night Train", CacheManager.getInstance().loadComic("c1").getName());
    }
}
