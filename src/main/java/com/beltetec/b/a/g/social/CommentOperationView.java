/*
 * Receives the result string or the error of a comment operation.
 */
package com.beltetec.b.a.g.social;

public interface CommentOperationView {

    void onPraiseResult(String result);
    void onPraiseError(Throwable throwable);
}
