/*
 * Screen-size helpers built on Android display metrics. Height comes from the default display's
 * real metrics on API 17 and above, while width comes from the resource metrics, so getAspectRatio
 * divides values taken from two different sources.
 */
package com.beltetec.ad.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {

  /**
   * 获取屏幕纵横比
   */
  public static float getAspectRatio(Context context) {
    // Multiplying by 1.0f forces float division: a height of 2340 and a width of 1080 give about
    // 2.1667. A width of 0 yields Infinity rather than an exception.
    float value = 1.0f * getScreenHeight(context) / getScreenWidth(context);
    //noinspection UnnecessaryLocalVariable
    return value;
  }

  /**
   * 获取设备屏幕的高度px
   */
  public static int getScreenHeight(Context context) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    // getRealMetrics exists only from API 17; the older getMetrics path leaves out system
    // decoration areas.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealMetrics(outMetrics);
    } else {
      display.getMetrics(outMetrics);
    }
    return outMetrics.heightPixels;
  }

  /**
   * Getting screen width
   */

  public static int getScreenWidth(Context con) {

    return con.getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * 获取该机型的屏幕宽度
   */
  public static float getWidthDp(Context context) {
    float density = context.getResources().getDisplayMetrics().density;
    // Guards against a zero or negative density before dividing.
    if (density <= 0f) density = 1f;
    int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
    // The 0.5 offset is added but the value is never truncated, so 1080 px at density 2.75 returns
    // 393.23, not 393.
    float dpWidth = (widthPixels / density + 0.5f);
    //noinspection UnnecessaryLocalVariable
    return dpWidth;
  }

}
