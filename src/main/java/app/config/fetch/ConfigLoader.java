/*
 * Requests the comic app config from RemoteConfigSource and folds a received config into the
 * locally cached AppConfigData. fetchObservable runs the remote call on the io scheduler and maps
 * its result through ConfigApplier, which calls applyConfig, then mergeAndReturn, then
 * mergeAndSave. mergeAndSave overlays the comic section, plus one CDN entry chosen by the app
 * channel, onto the cached data and saves it. Checked exceptions from the merge leave applyConfig
 * through sneakyThrow without being wrapped.
 */
package app.config.fetch;

import app.cache.ConfigCache;
import app.config.remote.RemoteConfigSource;
import app.rx.task.SimpleRxTask;

import com.beltetec.app.store.AppInfo;
import comic.hddm.request.config.cbdata.AppConfigData;
import comic.hddm.request.config.cbdata.CbAppConfigData;
import comic.hddm.request.config.cbdata.CbCdnConfig;
import comic.hddm.request.config.cbdata.CbComicConfig;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ConfigLoader {


  /**
   * Nothing runs until subscription, and there is no observeOn before map, so ConfigApplier runs
   * on the same io thread as the fetch.
   */
  public Observable<CbAppConfigData> fetchObservable() {
    return Observable.create(new SimpleRxTask() {
          @Override
          public Object compute() throws Exception {
            fetchRemote();
            throw null;
          }

          public CbAppConfigData fetchRemote() throws Exception {
            RemoteConfigSource.fetchRemoteConfig(
                "android", "1.0", "comic_app_config", CbAppConfigData.class
            );
            throw null;
          }
        })
        .subscribeOn(Schedulers.io())
        .map(new ConfigApplier(this));
  }

  private CbAppConfigData mergeAndReturn(CbAppConfigData cbAppConfigData) throws Exception {
    mergeAndSave(cbAppConfigData);
    return cbAppConfigData;
  }

  public CbAppConfigData applyConfig(CbAppConfigData cbAppConfigData) {
    try {
      mergeAndReturn(cbAppConfigData);
      return cbAppConfigData;
    } catch (Throwable thrown) {
      // sneakyThrow never returns, so this throw only satisfies the compiler; the original
      // throwable, checked or not, reaches the caller as is.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Subscribes with no-op handlers, so a fetch failure is ignored here.
   */
  public void refreshConfig() {
    fetchObservable()
        .observeOn(Schedulers.newThread())
        .subscribe(config -> { }, error -> { });
  }

  public void mergeAndSave(CbAppConfigData cbAppConfigData) {
    if (cbAppConfigData == null) {
      return;
    }
    AppConfigData appConfigData = ConfigCache.getInstance().getAppConfig();
    CbComicConfig comicConfig = cbAppConfigData.getComic();
    if (comicConfig != null) {
      appConfigData.setComic_config(comicConfig);
    }
    List<CbCdnConfig> cbCdnConfig = cbAppConfigData.getChannel_cdn();
    if (cbCdnConfig != null) {
      String platform = AppInfo.getChannel();
      CbCdnConfig newCdn = null;
      for (CbCdnConfig cdn : cbCdnConfig) {
        // The last match wins when several match.
        if (platform.equals(cdn.getChannel())) {
          newCdn = cdn;
        }
      }
      // Fallback when no entry matches: with entries for channels x and y and app channel z, the x
      // entry is used; an empty list leaves the cached CDN config unchanged.
      if (newCdn == null && cbCdnConfig.size() > 0) {
        newCdn = cbCdnConfig.get(0);
      }
      if (newCdn != null) {
        appConfigData.setCdn_config(newCdn);
      }
    }
    // Saved whenever the input is non-null, even if neither section was replaced.
    AppConfigData.saveData(appConfigData);
  }

  // 不声明地重新抛出受检异常
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call in applyConfig and the cast is erased, so
    // nothing is checked at runtime and no throws clause is needed for the rethrown throwable.
    throw (T) thrown;
  }
}
