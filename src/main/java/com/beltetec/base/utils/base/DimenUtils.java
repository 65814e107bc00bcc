/*
 * Converts dp and sp to whole pixels using the context's display metrics. The other methods are
 * aliases that forward to dp2px or sp2px.
 */
package com.beltetec.base.utils.base;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversions. One class for the names the code uses for it (DensityUtil,
 * DensityUtils, DisplayUtils, ScreenUtils.dipToPx, ...).
 */
public class DimenUtils {

    public static int dp2px(Context context, float dp) {
        // Multiplies by the display density and adds 0.5 before the int cast to round. At density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        // applyDimension scales sp by the font-scaled density, so the user's text size setting
        // changes the result, unlike dp2px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }
}
