/*
 * Callback contract for a view that receives week feeder lists through two methods, or an error.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.cbdata.CbWeekFeederData;

import java.util.List;

public interface WeekFeederView {

    void showWeekFeeders(List<CbWeekFeederData> list);

    void showMoreWeekFeeders(List<CbWeekFeederData> list);

    void showError(Throwable e);
}
