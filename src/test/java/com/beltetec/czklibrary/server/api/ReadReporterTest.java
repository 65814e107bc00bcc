package com.beltetec.czklibrary.server.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.beltetec.app.store.AppContext;
import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A story read in the reader is counted on the server stand-in: the story's reads go up by one. */
@RunWith(RobolectricTestRunner.class)
public class ReadReporterTest {
    @Test
    public void readIsCounted() throws Exception {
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

        int before = CzkClient.getApi().getStory("1").blockingFirst().getReads();
        ReadReporter.reportRead("1");
        assertEquals(before + 1, CzkClient.getApi().getStory("1").blockingFirst().getReads());
    }
}
