/*
 * Pages through the replies of one comment id with 20 per page, using a sort string that the
 * caller may change.
 */
package com.beltetec.base.app.repository.comment;

import android.text.TextUtils;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;

import java.io.IOException;

public class AnliCommentLoader extends FixedPagedLoader<CbAnliComment> {

    public AnliCommentLoader(String anliId) {
        super(20);
        this.anliId = anliId;
        // The default sort string sent with every page request until setSortOrder changes it.
        this.sortOrder = "datetime,desc";
    }

    private String sortOrder;

    private String anliId;

    @Override
    protected Page<CbAnliComment> fetchPage(int pageOffset) throws IOException {

        return ContentApi.getPicCommentReplies(anliId, sortOrder, pageOffset, getPageSize());
    }

    /**
     * Returns true only when the order really changed. An empty value or the current value is
     * ignored and returns false. No page is fetched here, so the caller decides whether to reload
     * on true.
     */
    public boolean setSortOrder(String sort) {
        if (TextUtils.isEmpty(sort) || sortOrder.equals(sort)) {
            return false;
        }
        this.sortOrder = sort;
        return true;
    }
}
