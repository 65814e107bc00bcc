/*
 * Provides the donate config with two cache levels. An in-memory field is reused until a refresh
 * is asked for. A copy saved in ConfigCache under DONATE_CONFIG is what getDonateInfo falls back
 * to when fetching fails.
 */
package com.beltetec.b.a.repository;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import com.beltetec.network.api.ConfigApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.app.store.ConfigCache;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;
import com.beltetec.librxjava.NoArgSubscribe;

import java.io.IOException;

public class DonateInfoRepository extends BaseModel {
    /**
     * In-memory copy. It is null until the first fetch, or after a fetch that returned null.
     */
    private CbDonateInfoData donateInfo;

    /**
     * On error, falls back to the last saved config; if nothing was ever saved, the error is passed on.
     */
    public io.reactivex.Observable<CbDonateInfoData> getDonateInfo(final boolean isRefresh) {
        return io.reactivex.Observable.create(new NoArgSubscribe<CbDonateInfoData>() {
            @Override
            public CbDonateInfoData compute() throws Exception {
                return fetchDonateInfo(isRefresh);
            }
        }).subscribeOn(Schedulers.io()).onErrorResumeNext(new Function<Throwable, io.reactivex.Observable<CbDonateInfoData>>() {
            @Override
            public io.reactivex.Observable<CbDonateInfoData> apply(Throwable error) {
                CbDonateInfoData cached = ConfigCache.readConfig("DONATE_CONFIG", CbDonateInfoData.class);
                if (cached != null)
                    return io.reactivex.Observable.just(cached);
                return io.reactivex.Observable.error(error);
            }
        });
    }

    public CbDonateInfoData fetchDonateInfo(boolean refresh) throws IOException {
        // A fetch happens on refresh or when nothing is held. A null result replaces the field but
        // is not saved, so the saved copy keeps the last non-null config.
        if (refresh || donateInfo == null) {
            donateInfo = ConfigApi.fetchConfig("donate", CbDonateInfoData.class);
            if (donateInfo != null)
                ConfigCache.saveConfig("DONATE_CONFIG", donateInfo);
        }
        return donateInfo;
    }

    /**
     * Returns only the in-memory value and never fetches; it is null before the first fetch that
     * returns a config.
     */
    public CbDonateInfoData getCachedDonateInfo() {
        return donateInfo;
    }
}
