/*
 * View contract for comment lists: the list callbacks of ListView2 plus separate success and
 * failure callbacks for submitting one comment.
 */
package com.beltetec.app.commenttrend;

import com.beltetec.app.base.ListView2;
import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;

public interface CommentCommitView extends ListView2<CommentData> {
    void commitCommentError(Throwable e);

    void commitCommentOk(CommentData data);
}
