/*
 * Adds to the list view contract for recommended subjects one callback through which
 * RecommendPresenter hands over the banner list.
 */
package com.beltetec.base.app.repository.recommend;

import com.beltetec.base.core.presenter.list.ListView2;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendBannerData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendSubjectData;

import java.util.List;

public interface RecommendSubjectCallback extends ListView2<AppRecommendSubjectData> {
    /**
     * 获取到了banners
     */
    void onBannersLoaded(List<AppRecommendBannerData> banners);
}
