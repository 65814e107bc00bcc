/*
 * Pages through the comments of one id with 20 per page through getPicComments. The default sort
 * orders by likes and then by time, both descending, and can be changed and read back.
 */
package com.beltetec.base.app.repository.comment;

import android.text.TextUtils;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;

import java.io.IOException;

public class AnliHotCommentLoader extends FixedPagedLoader<CbAnliComment> {

    public AnliHotCommentLoader(String anliId) {
        super(20);
        this.anliId = anliId;
        // Two sort keys joined by "|". They are sent as one string to the API.
        this.sortOrder = "likes,desc|datetime,desc";
    }

    private String sortOrder;
    private String anliId;


    @Override
    protected Page<CbAnliComment> fetchPage(int pageOffset) throws IOException {
        return ContentApi.getPicComments(anliId, sortOrder, pageOffset, getPageSize());
    }

    /**
     * Same rule as in the reply loader: false for an empty or unchanged value, true after storing
     * a new one. No fetch is started.
     */
    public boolean setSortOrder(String sortNew) {
        if (TextUtils.isEmpty(sortNew) || sortOrder.equals(sortNew)) {
            return false;
        }
        this.sortOrder = sortNew;
        return true;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
