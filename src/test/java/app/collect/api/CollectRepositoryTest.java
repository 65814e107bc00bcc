package app.collect.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.beltetec.app.store.AppContext;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.oacguaa.sdk.UaaCenter;

import comic.hddm.request.data.cbdata.HdComicListObjData;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A signed-in user's comic collection on the server stand-in: collect two, the list shows them newest first; uncollect one. */
@RunWith(RobolectricTestRunner.class)
public class CollectRepositoryTest {
    @Test
    public void collectListAndUncollect() throws Exception {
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
        // a new account signs up (the account service's register, reached as the sign-up screen does)
        Method getService = UaaCenter.class.getDeclaredMethod("getService");
        getService.setAccessible(true);
        Object service = getService.invoke(OacgUaaManage.get().getFirstCenter());
        Method register = service.getClass().getDeclaredMethod("register", String.class, String.class, String.class, String.class);
        register.setAccessible(true);
        register.invoke(service, "1370000" + (System.nanoTime() % 10000), "pw1234", "phone", "");

        CollectRepository.setCollected("2", true);
        assertEquals("1", CollectRepository.setCollected("1", true).getComic_id());
        HdComicListObjData page = CollectRepository.fetchCollectPage(0, 20);
        assertEquals(2, page.getContent().size());
        assertEquals("Paper Boats", page.getContent().get(0).getName());

        assertFalse(CollectRepository.setCollected("1", false).isCollected());
        assertEquals("2", CollectRepository.fetchCollectPage(0, 20).getContent().get(0).getId());
        assertEquals(1, CollectRepository.fetchCollectPage(0, 20).getTotalElements());
    }
}
