/*
 * Callback contract for a search screen that replaces its hot-label list or its history list, or
 * shows a hot-label error message.
 */
package com.beltetec.presenter;

import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.haoduo.request.db.data.SearchHistoryData;

import java.util.List;

public interface SearchView {
    void resetHotData(List<LabelData> hotData);

    void resetHistoryData(List<SearchHistoryData> labels);

    void resetHotDataError(String s);
}
