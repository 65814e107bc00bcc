/*
 * Loads remote app configuration and writes it into ConfigCache, AppUrls and the app preferences,
 * with each load exposed as an Observable. Most loaders run a blocking API call inside
 * NoArgSubscribe on the io scheduler. loadStartupConfig fetches four keys in one request and
 * applies each key that has a value. Its link config also goes to persistTagsFile, which downloads
 * the tags file only when the file name differs from the one stored under TAGS_FILE. Ad configs
 * and link configs pass through the singleton mappers ListSaver and AppLinkConfigSaver, which
 * store the value and then pass it on.
 */
package com.beltetec.b.a.repository;

import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import com.beltetec.config.AppUrls;
import com.beltetec.network.api.ConfigApi;
import com.beltetec.network.api.HaoduoApi;
import com.beltetec.network.api.PromotionApi;
import com.beltetec.network.client.RetrofitClient;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.app.store.AppContext;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeActionResult;
import com.beltetec.haoduo.request.data.cbdata.CbNoticeData;
import com.beltetec.haoduo.request.data.cbdata.CbSearchConfigData;
import com.beltetec.haoduo.request.data.cbdata.CbTagData;
import com.beltetec.haoduo.request.data.cbdata.ad.CbAppAdConfig;
import com.beltetec.haoduo.request.data.cbdata.config.CbAppLinkConfig;
import com.beltetec.haoduo.request.data.cbdata.config.CbUpdateConfig;
import com.beltetec.haoduo.request.data.cbdata.config.DomainData;
import com.beltetec.librxjava.NoArgSubscribe;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class AppConfigRepository extends BaseModel {
    /**
     * 提交通知操作
     *
     * @param action 通知操作
     */
    public static io.reactivex.Observable<CbNoticeActionResult> postNoticeAction(final String action) {
        // Nothing is sent until subscription, and the request then runs on the io scheduler.
        return io.reactivex.Observable.create(new NoArgSubscribe<CbNoticeActionResult>() {
            @Override
            public CbNoticeActionResult compute() throws Exception {
                return HaoduoApi.getNoticeActionResult(action);
            }
        }).subscribeOn(Schedulers.io());
    }

    public static io.reactivex.Observable<List<CbAppAdConfig>> loadAdConfigs() {
        // The ListSaver map step stores the fetched list in ConfigCache through saveList before
        // subscribers see it. map runs only on a successful fetch, so a failed fetch leaves the
        // cache unchanged.
        return io.reactivex.Observable.create(new NoArgSubscribe<List<CbAppAdConfig>>() {
            @Override
            public List<CbAppAdConfig> compute() throws Exception {
                return PromotionApi.getAdPositionsConfig();
            }
        }).subscribeOn(Schedulers.io()).map(ListSaver.INSTANCE);
    }

    /**
     * A missing key or an empty value returns null, and callers then skip that setting. Otherwise
     * the shared Gson parses the JSON text into clz. Example: with no 'domain' entry in the map,
     * AppUrls.saveDomains is not called.
     */
    public static <T> T parseConfig(Map<String, String> map, String key, Class<T> clz) throws IOException {
        String data = map.get(key);
        if (TextUtils.isEmpty(data)) return null;
        return RetrofitClient.getGson().fromJson(data, clz);
    }

    public static io.reactivex.Observable<String> loadTags(final String tagsFile) {
        return io.reactivex.Observable.create(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                // Downloads the tags file text, parses it as a CbTagData array and passes it to
                // CbTagData.changes. The stream emits the file name rather than the data, so the
                // subscriber can record which file was applied.
                final String data = ConfigApi.downloadText(tagsFile);
                CbTagData[] tags = new com.google.gson.Gson().fromJson(data, CbTagData[].class);
                CbTagData.changes(tags, 1);
                return tagsFile;
            }
        }).subscribeOn(Schedulers.newThread());
    }

    public static io.reactivex.Observable<CbAppLinkConfig> loadAppLinkConfig() {
        // AppLinkConfigSaver stores the fetched link config in ConfigCache, then emits it.
        return ConfigApi.rxFetchConfig("link", CbAppLinkConfig.class).map(AppLinkConfigSaver.INSTANCE);
    }

    public static io.reactivex.Observable<Boolean> loadStartupConfig() {
        // All four keys come back in one map and are applied in this order. A malformed value
        // makes fromJson throw, which ends the stream with an error and leaves the later keys
        // unapplied.
        return ConfigApi.rxGetConfigs("domain",
                "link",
                "pic_filter",
                "ad_channel")
                .map(new io.reactivex.functions.Function<Map<String, String>, Boolean>() {
                    @Override
                    public Boolean apply(Map<String, String> map) throws Exception {
                        //读取domain
                        DomainData[] domainDatas = parseConfig(map, "domain", DomainData[].class);
                        if (domainDatas != null)
                            AppUrls.saveDomains(domainDatas);
                        //读取link
                        CbAppLinkConfig linkConfig = parseConfig(map, "link", CbAppLinkConfig.class);
                        // The link config also names the tags file, so it is checked here for a
                        // fresh download.
                        if (linkConfig != null) {
                            ConfigCache.getInstance().setLinkConfig(linkConfig);
                            persistTagsFile(linkConfig);
                        }

                        //读取pic_filter
                        CbSearchConfigData searchConfig = parseConfig(map, "pic_filter", CbSearchConfigData.class);
                        if (searchConfig != null)
                            ConfigCache.getInstance().setDefaultFilterConfig(searchConfig);

                        //读取ad_channel
                        String[] adChannels = parseConfig(map, "ad_channel", String[].class);
                        if (adChannels != null)
                            ConfigCache.getInstance().setAdPlatforms(adChannels);
                        // The value only signals completion; it does not report which keys were
                        // applied.
                        return true;
                    }
                });
    }

    /**
     * 当tags不同或本地不存在时下载并保存tags文件
     */
    private static void persistTagsFile(CbAppLinkConfig linkConfig) {
        // Order of checks: a config with no file name means nothing to do, and a stored name equal
        // to the new one means the file is already current. Example: with config 'a.json' and
        // stored 'a.json' the method returns early; with stored 'b.json' or no stored name, a
        // download starts.
        String tagsFile = linkConfig.getTags_file();
        String localTagsFile = AppContext.getInstance().getPreferences().getStringOrDefault("TAGS_FILE", null);
        if (TextUtils.isEmpty(tagsFile)) return;
        if (!TextUtils.isEmpty(localTagsFile) && tagsFile.equals(localTagsFile)) return;
        // The download runs in the background. The new name is written to TAGS_FILE only after the
        // download succeeds, and errors are dropped. A failed download leaves the old name, so the
        // next call tries again.
        loadTags(tagsFile).subscribe(value -> AppContext.getInstance().getPreferences().putString("TAGS_FILE", value),
                error -> { });
    }

    public static io.reactivex.Observable<CbNoticeData> loadNotice() {
        return io.reactivex.Observable.create(new NoArgSubscribe<CbNoticeData>() {
            @Override
            public CbNoticeData compute() throws Exception {
                return HaoduoApi.getNotice();
            }
        }).subscribeOn(Schedulers.io());
    }

    public static io.reactivex.Observable<CbUpdateConfig> loadUpdateConfig() {
        return ConfigApi.rxFetchConfig("version_update", CbUpdateConfig.class);
    }

    /**
     * Raw List because ListSaver is a raw Function. The list is stored as the ad config and the
     * same instance is returned, so map passes it through unchanged.
     */
    static List saveList(List list) throws Exception {
        ConfigCache.getInstance().setAdConfig(list);
        return list;
    }

}
