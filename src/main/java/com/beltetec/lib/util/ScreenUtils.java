package com.beltetec.lib.util;

import android.content.Context;
import android.view.View;

import com.beltetec.librarytheme.ThemeUtils;

/** Keeps views clear of the status bar, through ThemeUtils. */
public class ScreenUtils {

    public static void applyInsets(Context context, View view) {
        ThemeUtils.fitStatusBar(context, view);
    }

    public static void applyInsetMargin(Context context, View view) {
        ThemeUtils.fitStatusBarMargin(context, view);
    }
}
