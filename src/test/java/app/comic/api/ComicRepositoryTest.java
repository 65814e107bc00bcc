package app.comic.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.beltetec.app.store.AppContext;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import comic.hddm.request.data.cbdata.PageObjData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chapter's pages come from the server stand-in as the reader's page objects, in order. */
@RunWith(RobolectricTestRunner.class)
public class ComicRepositoryTest {
    @Test
    public void storyboardsBecomePages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("OACG_APP_NAMES", "CZK");
        meta.putString("CZK_OACG_CLIENT_ID", "client");
        meta.putString("CZK_OACG_CLIENT_SECRET", "secret");
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = meta;
        info.signatures = new Signature[] {new Signature("00")};
        OacgUaaManage.get().init(app);
        AppContext.getInstance().init2(app);

        List<PageObjData> pages = ComicRepository.getStoryboards("1", "1");

        PageObjData page = pages.get(0);
        assertEquals("/comics/boats-1-1.png", page.getResource());
        assertEquals(1, page.getOrder());
        assertEquals(800, page.getWidth());
        assertEquals("1", page.getComicid());
        assertEquals("1", page.getChapterId());
    }
}
