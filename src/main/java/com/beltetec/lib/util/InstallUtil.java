/*
 * Builds an ACTION_VIEW intent with the package-archive MIME type for a URI that FileUris makes
 * from the file under the given authority, grants the installer read access to it, and adds
 * NEW_TASK since the context may not be an activity.
 */
package com.beltetec.lib.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import app.intent.FileUris;

/** Hands a downloaded APK to the system installer. */
public class InstallUtil {

    public static void installApk(Context context, String authority, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUris.getFileUri(context, authority, apkFile),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void installApk(Context context, String authority, String apkPath) {
        installApk(context, authority, new File(apkPath));
    }
}
