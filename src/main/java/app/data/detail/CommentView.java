package app.data.detail;

import comic.hddm.request.data.cbdata.CbCommentPraiseResult;
import comic.hddm.request.data.uidata.CommentObjData;

import app.mvp.ListView2;

/**
 * Comment list view with extra callbacks for posting and liking comments.
 */
public interface CommentView extends ListView2<CommentObjData> {

    /**
     * 评论成功
     *
     * @param commentObjData 数据
     */
    void commitCommentOk(CommentObjData commentObjData);

    /**
     * 评论失败
     *
     * @param throwable 错误信息
     */
    void commitCommentError(Throwable throwable);

    /**
     * 点赞成功
     *
     * @param response 数据
     */
    void praiseCommentOk(CbCommentPraiseResult response);

    /**
     * 点赞失败
     *
     * @param throwable 错误信息
     */
    void praiseCommentError(Throwable throwable);
}
