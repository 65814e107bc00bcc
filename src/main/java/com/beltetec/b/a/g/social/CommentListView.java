/*
 * Receives appended or replaced comment pages and any load or reload error.
 */
package com.beltetec.b.a.g.social;

import java.util.List;

public interface CommentListView<T> {
    void addCommentDatas(List<T> data);

    void loadingCommentError(Throwable throwable);

    void resetCommentDatas(List<T> data);

}
