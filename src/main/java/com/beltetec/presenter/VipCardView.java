/*
 * Receives the result of a VIP card claim or the error that ended it.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;

public interface VipCardView {

    void setGetVipCardResult(CbVipCardResult result);

    void setGetVipCardError(Throwable throwable);
}
