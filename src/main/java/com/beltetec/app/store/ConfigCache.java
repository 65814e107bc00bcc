/*
 * Holds app configuration that is loaded at startup and kept in preferences as Gson JSON, each
 * item under a fixed key. Each getter checks its in-memory field first, then reads from
 * preferences through readConfig. The two filter getters then fall back to a built-in default and
 * write it back through their setter, so later reads find it stored. Setters ignore null, update
 * the field and persist it through saveConfig. preload is static and starts the network loads for
 * the startup, donation and ad configs without touching these fields itself.
 */
package com.beltetec.app.store;

import io.reactivex.schedulers.Schedulers;
import com.beltetec.app.cache.topic.DataManager;
import com.beltetec.config.AgreementConfig;
import com.beltetec.config.AppUrls;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.b.a.repository.AppConfigRepository;
import com.beltetec.haoduo.request.data.cbdata.CbRangeData;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.cbdata.CbTipsData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppAdConfig;
import com.beltetec.haoduo.request.data.cbdata.config.CbAppLinkConfig;
import com.beltetec.haoduo.request.data.cbdata.config.CbCdnConfig;
import com.beltetec.haoduo.request.data.uidata.AdConfigList;
import app.util.NetworkChecker;
import com.beltetec.lib.util.SharedPrefs;

import io.reactivex.annotations.NonNull;

import java.util.Arrays;
import java.util.List;

public class ConfigCache {

    private String[] adPlatforms;
    private AdConfigList adConfig;
    private CbCdnConfig cdnConfig;//域名配置
    private CbAppLinkConfig linkConfig;//连接地址配置
    private List<CbTipsData> tips;

    //默认过滤
    private CbSearchConfigData defaultFilterConfig;
    //手动修改的过滤
    private CbSearchConfigData optionFilterConfig;


    public static ConfigCache getInstance() {
        return AppContext.getInstance().getConfigCache();
    }

    /**
     * Any exception while reading or parsing is logged and yields null, so callers must supply
     * their own fallback.
     */
    public static <T> T readConfig(String key, Class<T> classOfT) {
        T config = null;
        try {
            SharedPrefs sp = AppContext.getInstance().getPreferences();
            String configStr = sp.getString(key);
            config = RetrofitClient.getGson().fromJson(configStr, classOfT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return config;
    }

    public static void preload() {
        //加载网络配置
        AppConfigRepository.loadStartupConfig()
                .subscribeOn(Schedulers.io())//线程
                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {

                    @Override
                    public void onError(@NonNull Throwable e) {

                        e.printStackTrace();
                        // After a failed first load, a retry happens only when the device has a
                        // connection, and it switches to the backup domain first; with no
                        // connection the error is only logged.
                        boolean netState = NetworkChecker.isConnected();

                        if(netState) {
                            AppUrls.switchToBackupDomain();
                            // The retry runs once, and its own failure is only logged.
                            AppConfigRepository.loadStartupConfig()
                                    .subscribeOn(Schedulers.io())//线程
                                    .subscribe(aBoolean -> {
                                    }, Throwable::printStackTrace);


                        }

                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Starts right away without waiting for the startup config result.
        DataManager.getInstance().getDonateInfoRepository().getDonateInfo(true).subscribe();
        AppConfigRepository.loadAdConfigs().subscribe(configs -> {
        }, Throwable::printStackTrace);
    }


    /**
     * Null is skipped, so a missing value never replaces the stored JSON.
     */
    public static <T> void saveConfig(String key, T config) {
        if (config == null) {
            return;
        }

        AppContext.getInstance().getPreferences().putString(key, RetrofitClient.getGson().toJson(config));
    }

    public String[] getAdPlatforms() {

        if (adPlatforms == null) {
            adPlatforms = readConfig("AD_PLATFORM_CONFIG", String[].class);
        }

        // Guarantees a non-null array; an empty array means nothing was stored or it could not be
        // parsed.
        if (adPlatforms == null) {
            adPlatforms = new String[0];
        }

        return adPlatforms;
    }

    public AdConfigList getAdConfig() {

        if (adConfig == null) {
            // Stored as a plain array; the AdConfigList wrapper is built here and stays without
            // configs when nothing is stored.
            CbAppAdConfig[] datas = readConfig("AD_CONFIG", CbAppAdConfig[].class);
            adConfig = new AdConfigList();

            if (datas != null) {
                adConfig.setConfigs(Arrays.asList(datas));
            }
        }

        return adConfig;
    }

    public CbCdnConfig getCdnConfig() {

        if (cdnConfig == null) {
            // Only the built-in default is used; no stored value is read.
            cdnConfig = CbCdnConfig.getDefault();
        }

        return cdnConfig;
    }


    public List<CbTipsData> getTips() {
        // Can be null, because nothing in this class assigns tips.
        return tips;
    }

    public CbSearchConfigData getDefaultFilterConfig() {

        if (defaultFilterConfig == null) {
            defaultFilterConfig = readConfig("DEFAULT_FILTER_CONFIG", CbSearchConfigData.class);
        }
        if (defaultFilterConfig == null) {
            //默认值
            defaultFilterConfig = new CbSearchConfigData();
            // Defaults: width and height range from 700 to 2000 with the flag set to true, while
            // hot and collect range from 0 to 1000 with the flag set to false.
            defaultFilterConfig.setWidth(new CbRangeData(700, 2000, true));
            defaultFilterConfig.setHeight(new CbRangeData(700, 2000, true));
            defaultFilterConfig.setHot(new CbRangeData(0, 1000, false));
            defaultFilterConfig.setCollect(new CbRangeData(0, 1000, false));
            // Saving the default means the next process reads it from preferences instead of
            // rebuilding it.
            setDefaultFilterConfig(defaultFilterConfig);
        }
        return defaultFilterConfig;
    }

    public CbAppLinkConfig getLinkConfig() {

        if (linkConfig == null) {
            linkConfig = readConfig("LINK_CONFIG", CbAppLinkConfig.class);
        }
        if (linkConfig == null) {
            //默认值
            linkConfig = new CbAppLinkConfig();
            // Unlike the filter defaults, this fallback is not saved, so it is rebuilt after each
            // restart until setLinkConfig stores a value.
            linkConfig.setUser_agreement(AgreementConfig.agreementUrl);//用户协议
        }
        return linkConfig;
    }

    public CbSearchConfigData getOptionFilterConfig() {

        if (optionFilterConfig == null) {
            optionFilterConfig = readConfig("OPTION_FILTER_CONFIG", CbSearchConfigData.class);
        }
        if (optionFilterConfig == null) {
            //默认值
            optionFilterConfig = new CbSearchConfigData();
            // Initialized through reset from the default filter, which may itself be created and
            // saved first by this call.
            optionFilterConfig.reset(getDefaultFilterConfig());
            setOptionFilterConfig(optionFilterConfig);
        }
        return optionFilterConfig;
    }

    public void setAdPlatforms(String[] adPlatforms) {
        if (adPlatforms != null) {
            this.adPlatforms = adPlatforms;
            saveConfig("AD_PLATFORM_CONFIG", adPlatforms);
        }
    }

    public void setAdConfig(List<CbAppAdConfig> adConfig) {
        if (adConfig != null) {
            // Reuses the existing wrapper when there is one, so holders of the AdConfigList
            // returned by getAdConfig see the new configs.
            if (this.adConfig == null) {
                this.adConfig = new AdConfigList();
            }
            this.adConfig.setConfigs(adConfig);
            saveConfig("AD_CONFIG", adConfig);
        }
    }

    public void setDefaultFilterConfig(CbSearchConfigData defaultFilterConfig) {
        if (defaultFilterConfig != null) {
            this.defaultFilterConfig = defaultFilterConfig;

            saveConfig("DEFAULT_FILTER_CONFIG", defaultFilterConfig);
        }
    }

    public void setLinkConfig(CbAppLinkConfig linkConfig) {
        if (linkConfig != null) {
            this.linkConfig = linkConfig;
            saveConfig("LINK_CONFIG", linkConfig);
        }
    }

    //手动修改的过滤
    public void setOptionFilterConfig(CbSearchConfigData data) {
        if (data != null) {
            optionFilterConfig = data;
            saveConfig("OPTION_FILTER_CONFIG", optionFilterConfig);
        }
    }
}
