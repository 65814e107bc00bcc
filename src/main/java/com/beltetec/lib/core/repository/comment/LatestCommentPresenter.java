/*
 * Presenter whose list comes from LatestCommentSource; the super call builds a null-topic
 * CommentSource that is replaced straight after.
 */
package com.beltetec.lib.core.repository.comment;

public class LatestCommentPresenter extends CommentPresenter {

    public LatestCommentPresenter( CommentView view) {
        super(view, null);
        source = new LatestCommentSource();
    }
}
