/*
 * Receives the outcome of a support request: the resulting comment on success, or the throwable on
 * failure.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;

public interface SupportView  {

    void supportOk(CbCosplaySupportComment comment);

    void supportError(Throwable ex);

}
