/*
 * Pages through recommended subjects 5 at a time through HaoduoApi.getSubjectList. It also offers
 * a separate banner request that is not part of the paging and is not cached. That request runs on
 * the io scheduler each time the returned Observable is subscribed.
 */
package com.beltetec.base.app.repository.recommend;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.HaoduoApi;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendBannerData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendSubjectData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class RecommendSubjectLoader extends FixedPagedLoader<AppRecommendSubjectData> {

    public RecommendSubjectLoader() {super(5);}

    /**
     * The page offset from the base pager and the fixed page size of 5 go straight to the API.
     */
    @Override
    protected Page<AppRecommendSubjectData> fetchPage(int pageOffset) throws IOException {
        return HaoduoApi.getSubjectList(pageOffset, getPageSize());
    }

    /**
     * Each subscription makes a new request. The banners are not stored by this loader.
     */
    public Observable<List<AppRecommendBannerData>> loadBanners() {
        return Observable.create(new NoArgSubscribe<List<AppRecommendBannerData>>() {
            @Override
            public List<AppRecommendBannerData> compute() throws Exception {
                return HaoduoApi.getBannerList();
            }
        }).subscribeOn(Schedulers.io());
    }

}
