/*
 * Reads screen pixel sizes from display metrics and converts dp to pixels.
 */
package com.prisavia.everyimage.uitools;

import android.content.Context;

/**
 * 屏幕尺寸与 dp 换算
 */
public class Util {
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
