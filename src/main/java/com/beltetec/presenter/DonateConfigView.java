/*
 * Receives the outcome of a donation configuration load: the data on success or the throwable on
 * failure.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;

public interface DonateConfigView  {

    void getDonateConfigOk(CbDonateInfoData config);

    void getDonateConfigError(Throwable ex);

}
