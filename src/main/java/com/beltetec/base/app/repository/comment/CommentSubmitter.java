package com.beltetec.base.app.repository.comment;

import com.beltetec.network.api.ContentApi;
import com.beltetec.app.paging.BaseModel;
import com.beltetec.haoduo.request.anli.data.AnliData;
import com.beltetec.haoduo.request.anli.data.CbAnliComment;
import com.beltetec.librxjava.NoArgSubscribe;

import f.a.i_2;

import java.io.IOException;

public class CommentSubmitter extends BaseModel {

    /**
     * Returns the id on success so the caller can match the result to its item.
     */
    public i_2<String> setCommentVisible(String id, boolean visiable) {
        return i_2.c(new NoArgSubscribe<String>() {
            @Override
            public String compute() throws Exception {
                ContentApi.likeComment(id, visiable);
                return id;
            }
        }).A(f.a.w.a.b());
    }

    /**
     * Type 2 sends a reply and type 1 a new comment. Both return the comment that comes back from
     * the request.
     */
    public i_2<CbAnliComment> submitAnliComment(int type, final String content, final AnliData data) {
        if (type == 2) {
            return i_2.c(new NoArgSubscribe<CbAnliComment>() {
                @Override
                public CbAnliComment compute() throws Exception {
                    return ContentApi.replyToComment(content, data);
                }
            }).A(f.a.w.a.b());
        }
        else if (type == 1) {
            return i_2.c(new NoArgSubscribe<CbAnliComment>() {
                @Override
                public CbAnliComment compute() throws Exception {
                    return ContentApi.writeComment(content, data);
                }
            }).A(f.a.w.a.b());
        }
        // Other types fail with an IOException and no request is made.
        return i_2.e(new IOException("不支持类型"));
    }
}
