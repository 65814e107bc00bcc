/*
 * Supplies a PagedPresenter with a TodayListPager of CountStats, created lazily on first request
 * and destroyed with the presenter.
 */
package com.beltetec.presenter;

import com.beltetec.app.base.PagedListView;
import com.beltetec.app.base.PagedPresenter;
import com.beltetec.app.paging.BaseSortedPager;
import com.beltetec.lib.core.repository.rank.TodayListPager;
import com.beltetec.haoduo.request.data.uidata.CountStats;

public class CountStatsPresenter extends PagedPresenter<String, CountStats, PagedListView<CountStats>> {
    private TodayListPager source;

    public CountStatsPresenter(PagedListView<CountStats> listView) {
        super(listView);

    }

    @Override
    public BaseSortedPager<String, CountStats> provideSource() {
        if (source == null)source = new TodayListPager();
        return source;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // source stays null if provideSource was never called, so it is only destroyed when it
        // exists.
        if (source != null)source.onDestroy();
    }
}
