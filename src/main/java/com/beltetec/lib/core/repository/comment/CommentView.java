package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.lib.core.presenter.view.ListView;

/**
 * List view for comments that also receives the result of a submitted comment.
 */
public interface CommentView extends ListView<CommentData> {
   void commitCommentError(Throwable e);
   void commitCommentOk(CommentData data);
}
