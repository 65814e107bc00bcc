/*
 * Reads application meta-data entries from the app's manifest through the PackageManager, using
 * the context held by OacgUaaManage, so that singleton must hold a context before any lookup.
 * getMetaData returns the raw value or null, and getMetaString turns that value into text with an
 * empty-string fallback.
 */
package com.beltetec.config.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.beltetec.oacguaa.sdk.OacgUaaManage;

/**
 * 获取清单文件数据
 */
public class AppMetaData {

  public static final String toStringOrDefault(Object o, String defValue) {
    return o != null ? o.toString() : defValue;
  }

  private static Context getContext()
  {
    return OacgUaaManage.get().getContext();
  }
  /**
   * Returns null when the key is absent, the bundle is missing, or the package lookup throws;
   * exceptions are printed and not rethrown.
   */
  public static Object getMetaData(String key) {
    Object value = null;
    try {
      PackageManager packageManager = getContext().getPackageManager();
      if (packageManager != null) {
        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        if (applicationInfo != null) {
          Bundle metaData = applicationInfo.metaData;
          if (metaData != null) {
            value = metaData.get(key);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return value;
  }

  /**
   * Non-string values such as numbers or booleans come back in their toString form.
   */
  public static String getMetaString(String key) {
    return toStringOrDefault(getMetaData(key), "");
  }

  public static String getPackageName() {
    return getContext().getPackageName();
  }
}
