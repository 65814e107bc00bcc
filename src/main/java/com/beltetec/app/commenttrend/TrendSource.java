/*
 * Fixed-size pager over the general trend list, and the base class for the user and recommended
 * trend sources, which override only fetchPage. It also offers a static fire-and-forget complaint
 * call.
 */
package com.beltetec.app.commenttrend;

import com.beltetec.app.cache.page.Page;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.network.api.TrendApi;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendData;
import com.beltetec.haoduo.request.data.uidata.ReportReason;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;

public class TrendSource extends FixedPagedLoader<TrendData> {

    public TrendSource() {
        // Subclasses rely on this constructor, so they all share the page size of 15.
        super(15);
    }

    @Override
    protected Page<TrendData> fetchPage(int pageIndex) throws IOException {
        return TrendApi.getTrendList(pageIndex, getPageSize());
    }

    /**
     * Static because it needs no paging state; it subscribes immediately on an IO thread, and the
     * empty consumers drop both the result and any error.
     */
    public static void complainTrend(final String trendId, final List<ReportReason> reasons) {
        Observable.create(new NoArgSubscribe<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                return TrendApi.complaintTrend(trendId, reasons);
            }
        }).subscribeOn(Schedulers.io()).subscribe(result -> {
        }, error -> {
        });
    }
}
