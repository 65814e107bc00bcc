/*
 * Callbacks for topic list results: append a loaded batch, replace the list after a refresh, or
 * report a load failure.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.data.uidata.UiTopicItemData;

import java.util.List;

public interface CollectDataView {

    void addCollectDatas(List<UiTopicItemData> datas);

    void getCollectDatasError(Throwable ex);

    void resetCollectDatas(List<UiTopicItemData> datas);
}
