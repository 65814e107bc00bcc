/*
 * Starts an editor activity of the caller's choosing and passes the source image path and save
 * path as string extras under EDIT_FILE_PATH and EDIT_SAVE_PATH. The result comes back to the
 * caller under requestCode.
 */
package com.beltetec.edit.util;

import android.app.Activity;
import android.content.Intent;

import com.beltetec.library.ui.base.BaseIntentLauncher;

public final class EditLauncher extends BaseIntentLauncher {

    public static void startEditor(Activity context,
                                   Class<?> targetClass,
                                   String src, String destination, int requestCode) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("EDIT_FILE_PATH", src);
        intent.putExtra("EDIT_SAVE_PATH", destination);
        startActivityForResult(context, intent, requestCode);
    }
}
