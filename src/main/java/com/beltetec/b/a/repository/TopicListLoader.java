/*
 * Pages topic lists for BasePagedPager at the page size given to the constructor. With no keyword
 * it loads getUserTopics; otherwise it loads getHisTopics for that keyword.
 */
package com.beltetec.b.a.repository;

import android.text.TextUtils;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BasePagedPager;
import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.io.IOException;
import java.util.List;

public class TopicListLoader extends BasePagedPager<UiTopicItemData> {
    private String keyword;

    public TopicListLoader(String keyword, int pageSize) {
        super(pageSize);
        this.keyword = keyword;
    }

    @Override
    protected List<UiTopicItemData> loadPage(int page) throws IOException {
        // A null or empty keyword selects getUserTopics.
        if (TextUtils.isEmpty(keyword))
            return ContentApi.getUserTopics(page, getPageSize());
        else
            return ContentApi.getHisTopics(keyword, page, getPageSize());
    }
}
