/*
 * Caches the API base address in a static field and loads it lazily on first read.
 */
package com.beltetec.config2;

import android.text.TextUtils;

import com.beltetec.oacguaa.sdk.ApiClient;
import com.beltetec.oacguaa.sdk.OacgUaaManage;
import com.beltetec.login.CodecUtil;

public class ApiDomain {

  private static String apiDomain = "";


  /**
   * While the cached value stays empty, every call triggers a fresh load.
   */
  public static String getApiDomain() {
    if (TextUtils.isEmpty(apiDomain)) {
      loadApiDomain();
    }
    return apiDomain;
  }

  /**
   * A stored "UAA_API_DOMAIN" value wins; otherwise the "app.server" system property is used, with
   * a decoded default. The token API is cleared on each load, even when the value is unchanged.
   */
  public static void loadApiDomain() {
    apiDomain = OacgUaaManage.get().getSPUtils().getString("UAA_API_DOMAIN");

    if (TextUtils.isEmpty(apiDomain)) {
      //默认api
      apiDomain = System.getProperty("app.server", CodecUtil.decodeBase64(""));
    }
    ApiClient.clearTokenApi();
  }

}
