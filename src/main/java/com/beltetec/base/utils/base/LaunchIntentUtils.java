/*
 * Asks the package manager for the intent that starts a package's main launcher activity, which is
 * null when the package has none.
 */
package com.beltetec.base.utils.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class LaunchIntentUtils {

    // 获取打开某个app的Intent
    public static Intent getLaunchIntent(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getLaunchIntentForPackage(packageName);
    }

}
