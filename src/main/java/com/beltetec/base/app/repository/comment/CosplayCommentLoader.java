/*
 * Pages through the support comments of one cosplay id, 20 per page.
 */
package com.beltetec.base.app.repository.comment;

import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.CosplayApi;
import com.beltetec.app.paging.list.FixedPagedLoader;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;

import java.io.IOException;

public class CosplayCommentLoader extends FixedPagedLoader<CbCosplaySupportComment> {

    private String cosplayId;

    public CosplayCommentLoader(String cosplayId) {
        super(20);
        this.cosplayId = cosplayId;
    }


    /**
     * The page index and the page size of 20 are passed straight to CosplayApi.getSupportComments.
     */
    @Override
    protected Page<CbCosplaySupportComment> fetchPage(int pageIndex) throws IOException {
        return CosplayApi.getSupportComments(cosplayId, pageIndex, getPageSize());
    }

}
