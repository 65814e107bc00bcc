/*
 * Pages through ApiRequests.getMyMessages instead of a topic's comments, so the null topic id
 * handed to CommentSource is never read. It shares the inherited send, praise and complain calls.
 */
package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.ApiRequests;

import java.io.IOException;

public class ReplyCommentSource extends CommentSource {

    public ReplyCommentSource() {
        super(null);
    }

    @Override
    protected Page<CommentData> fetchPage(int pageIndex) throws IOException {
        return ApiRequests.getMyMessages(pageIndex, getPageSize());
    }

}
