/*
 * Callback through which the search history presenter delivers the entries it read.
 */
package com.beltetec.base.core.presenter.label;

import com.beltetec.haoduo.request.db.data.SearchLabelHistoryData;

import java.util.List;

public interface SearchHistoryView {
    void resetList(List<SearchLabelHistoryData> data);
}
