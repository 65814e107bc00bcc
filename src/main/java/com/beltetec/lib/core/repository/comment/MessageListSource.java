/*
 * Pages through ApiRequests.getUserMessages, with 20 passed to the loader constructor. Both of
 * PageLoader's type parameters are CbMessageData, and each fetched list passes through the convert
 * hook, which delegates to ChangeUtils.changeAll.
 */
package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.message.CbMessageData;
import com.beltetec.b.a.b.convert.ChangeUtils;
import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.paging.list.PageLoader;

import java.io.IOException;
import java.util.List;

public class MessageListSource extends PageLoader<CbMessageData , CbMessageData>{
    public MessageListSource() {
        super(20);
    }

    @Override
    protected Page<CbMessageData> fetchPage(int pageIndex) throws IOException {
        return ApiRequests.getUserMessages(pageIndex,getPageSize() );
    }


    @Override
    protected List<CbMessageData> convert(List<CbMessageData> fetchData) {
        return ChangeUtils.changeAll(fetchData);
    }
}
