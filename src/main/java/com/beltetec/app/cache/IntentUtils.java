/*
 * Offers static helpers that check a content type string against a fixed list and open a URL as an
 * ACTION_VIEW intent through ActivityStarter. Both URL openers do nothing for a blank URL, and
 * they print and swallow any exception.
 */
package com.beltetec.app.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.beltetec.library.ui.util.ActivityStarter;

public class IntentUtils {

    public static final String[] VALID_TYPES = {"comic", "web", "webfull", "webgame", "app"};

    /**
     * The match is case-sensitive against VALID_TYPES, so "Comic" is rejected, and null returns
     * false before the loop.
     */
    public static boolean isValidType(String type) {
        if (type == null) {
            return false;
        }
        for (String s : VALID_TYPES) {
            if (s.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static void openUrl(Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ActivityStarter.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public static void openUrlForResult(Activity activity, String url, int requestCode) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ActivityStarter.startActivityForResult(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                    requestCode);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
