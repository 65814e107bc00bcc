/*
 * Adds to the list view contract the two ways a comment send can end: success with the created
 * comment, or failure with its throwable.
 */
package com.beltetec.lib.core.repository.comment;

import com.beltetec.haoduo.request.data.cbdata.comment.CommentData;
import com.beltetec.base.core.presenter.list.ListView2;

public interface CommentView extends ListView2<CommentData> {
   void commitCommentError(Throwable e);
   void commitCommentOk(CommentData data);
}
