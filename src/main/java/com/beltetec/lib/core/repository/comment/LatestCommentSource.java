/*
 * Pages through ApiRequests.getMySentMessages instead of a topic's comments, so the topic id
 * passed up as null is never read. It shares the send, praise and complain calls inherited from
 * CommentSource.
 */
package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.app.cache.page.Page;
import com.beltetec.network.api.ApiRequests;

import java.io.IOException;

public class LatestCommentSource extends CommentSource {

    public LatestCommentSource() {
        super(null);
    }

    @Override
    protected Page<CommentData> fetchPage(int pageIndex) throws IOException {
        return ApiRequests.getMySentMessages(pageIndex, getPageSize());
    }

}
