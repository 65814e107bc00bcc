/*
 * fetchRemoteConfig reads the application context from AppManager and then calls failConfigFetch,
 * whose IOException propagates to the caller, so no value of type T is returned.
 */
package app.config.remote;

import app.core.AppManager;

import java.io.IOException;

public class RemoteConfigSource {

  /**
   * 获取配置文件，总是抛出 IOException
   */
  public static <T> T fetchRemoteConfig(String platform, String version, String fileName, Class<T> cls)
      throws IOException {
    AppManager.getInstance().getContext();
    failConfigFetch(platform, version, fileName);
    throw null;
  }

  public static String failConfigFetch(String platform, String version, String fileName)
      throws IOException {
    throw new IOException("获取配置文件失败");
  }
}
