/*
 * RxJava map step: each config object that reaches it is passed to ConfigLoader.applyConfig, which
 * merges and saves it, and the same object then continues downstream.
 */
package app.config.fetch;

import comic.hddm.request.config.cbdata.CbAppConfigData;

import io.reactivex.functions.Function;

public final class ConfigApplier implements Function<Object, Object> {
  public final ConfigLoader loader;

  public ConfigApplier(ConfigLoader loader) {
    this.loader = loader;
  }

  @Override
  public final Object apply(Object o) {
    CbAppConfigData cbAppConfigData = (CbAppConfigData) o;
    loader.applyConfig(cbAppConfigData);
    return cbAppConfigData;
  }
}
