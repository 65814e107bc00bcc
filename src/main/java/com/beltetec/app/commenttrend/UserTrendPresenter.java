/*
 * TrendPresenter bound to one user's trends: the constructor replaces the default source with a
 * UserTrendSource for the given user id.
 */
package com.beltetec.app.commenttrend;

import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;

public class UserTrendPresenter extends TrendPresenter {
    public UserTrendPresenter(ListView2<TrendData> view, String userId) {
        super(view);
        source = new UserTrendSource(userId);
    }
}
