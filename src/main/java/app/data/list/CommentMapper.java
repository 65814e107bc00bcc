/*
 * Rx map step that puts each emitted comment at the front of the given comment loader's list and
 * passes the same comment on unchanged.
 */
package app.data.list;

import comic.hddm.request.data.uidata.CommentObjData;

import io.reactivex.functions.Function;

// synthetic class：用于 Observable.map rx 映射
public final class CommentMapper implements Function {
    public final CommentListLoader commentModel;

    public CommentMapper(CommentListLoader commentModel) {
        this.commentModel = commentModel;
    }

    @Override
    public final Object apply(Object obj) {
        CommentObjData data = (CommentObjData) obj;
        this.commentModel.prependComment(data);
        return data;
    }
}
