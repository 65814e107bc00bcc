package app.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.StoragePaths;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Clearing the image cache (settings, main tabs) empties the image loader's disk cache. */
@RunWith(RobolectricTestRunner.class)
public class ImageFileUtilsTest {
    @Test
    public void clearImageCacheDeletesCachedImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().init(app);
        // an earlier test's Glide keeps that test's cache folder: dropped, not torn down (that would shut
        // the engine which that test's screens, still observing the app-wide holders, load with)
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        File cached = new File(StoragePaths.getTempDir(), "cached.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        assertTrue(ImageFileUtils.clearImageCache().blockingFirst());
        assertFalse(cached.exists());
    }
}
