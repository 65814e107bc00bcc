/*
 * Pages through the content behind one link URL, 10 items per page, using
 * HaoduoApi.getSubjectContent.
 */
package com.beltetec.base.app.repository.recommend;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.HaoduoApi;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.haoduo.request.data.cbdata.trend.TrendLinkData;

import java.io.IOException;

public class TrendLinkLoader extends FixedPagedLoader<TrendLinkData> {

    public TrendLinkLoader(String linkUrl) {
        super(10);
        this.linkUrl = linkUrl;
    }

    private String linkUrl;

    /**
     * The URL from the constructor is sent with every page request.
     */
    @Override
    protected Page<TrendLinkData> fetchPage(int pageOffset) throws IOException {
        return HaoduoApi.getSubjectContent(linkUrl, pageOffset, getPageSize());
    }
}
