/*
 * Receives the loaded activity list, or the error that ended the load.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.cbdata.CbActivityData;

import java.util.List;

public interface ActivityView {

    void onActivities(List<CbActivityData> activities);

    void onActivitiesError(Throwable throwable);

}
