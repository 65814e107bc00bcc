/*
 * Presenter whose list comes from ReplyCommentSource; the null-topic CommentSource made by the
 * super call is replaced at once.
 */
package com.beltetec.lib.core.repository.comment;

public class ReplyCommentPresenter extends CommentPresenter {

    public ReplyCommentPresenter( CommentView view) {
        super(view, null);
        source = new ReplyCommentSource();
    }
}
