/*
 * TrendPresenter variant whose list comes from RecommendTrendSource, assigned after the super
 * constructor so it replaces the default TrendSource.
 */
package com.beltetec.app.commenttrend;

import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;

public class RecommendTrendPresenter extends TrendPresenter {

    public RecommendTrendPresenter(ListView2<TrendData> view) {
        super(view);
        source = new RecommendTrendSource();
    }
}
