/*
 * Converts dp and sp to whole pixels, rounding half up; dpToPx and dp are aliases of dp2px.
 */
package com.beltetec.czklibrary.util.ui;

import android.content.Context;

/**
 * dp / sp 与像素的换算
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds the result: 10dp at density 2.75 is 27.5, which gives
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also follows the user's font size setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
