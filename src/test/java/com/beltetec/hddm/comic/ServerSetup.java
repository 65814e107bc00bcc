package com.beltetec.hddm.comic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import com.beltetec.librarytheme.ThemeUtils;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import app.intent.AppBootstrap;

import org.robolectric.RuntimeEnvironment;

/** The app as the comic screens find it after start: signed, its account centre, context and theme set up, talking to the server stand-in. */
public final class ServerSetup {
    public static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("00")};
        OacgUaaManage.get().init(app);
        AppBootstrap.init(app);
        ThemeUtils.init(app);
        return app;
    }
}
