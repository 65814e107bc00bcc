package com.beltetec.base.app.repository.comment;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.haoduo.request.data.uidata.UiReportItemData;
import com.beltetec.librxjava.NoArgSubscribe;

import f.a.i_2;

import java.io.IOException;
import java.util.List;

/**
 * 评论的管理
 */
public class CommentActions extends BaseModel {

    /**
     * @param id 评论id
     * @param type 评论类型，1 评论 ,2 评论回复
     */
    public i_2<String> toggleCommentLike(final String id, final int type) {

        // Only types 1 and 2 are handled. The id is returned so subscribers know which item was
        // affected.
        if (type == 1) {
            return i_2.c(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    ContentApi.deleteComment(id);
                    return id;
                }
            }).A(f.a.w.a.b());
        }
        else if (type == 2) {
            return i_2.c(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    ContentApi.deleteCommentReply(id);
                    return id;
                }
            }).A(f.a.w.a.b());
        }

        // Any other type gives an IOException and no request is made.
        return i_2.e(new IOException("不支持类型"));
    }

    /**
     * @param id 评论id
     * @param type 评论类型，1 评论 ,2 评论回复
     */
    public i_2<String> postComment(final String id, final int type,
        final List<UiReportItemData> items) {
        // Type 1 reports under "comment" and type 2 under "comment_reply"; the same items list is
        // sent for either.
        if (type == 1) {
            return i_2.c(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    ContentApi.reportComment(id, "comment",
                        items);
                    return id;
                }
            }).A(f.a.w.a.b());
        }
        else if (type == 2) {
            return i_2.c(new NoArgSubscribe<String>() {
                @Override
                public String compute() throws Exception {
                    ContentApi.reportComment(id, "comment_reply",
                        items);
                    return id;
                }
            }).A(f.a.w.a.b());
        }

        // Any other type fails with an IOException before any request.
        return i_2.e(new IOException("不支持类型"));

    }

}
