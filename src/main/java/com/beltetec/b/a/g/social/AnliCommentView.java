/*
 * Callbacks receiving the outcome of posting a comment, with its type, anliId and returned
 * comment, and of liking one.
 */
package com.beltetec.b.a.g.social;

import com.beltetec.haoduo.request.anli.data.CbAnliComment;

public interface AnliCommentView {

    void onCommentOk(int type, String anliId, CbAnliComment bean);

    void onCommentFail(Throwable throwable);

    public void praiseCommentOk(String anliId, boolean praised);
    public void praiseCommentError(String anliId, boolean praised,Throwable throwable);


}
