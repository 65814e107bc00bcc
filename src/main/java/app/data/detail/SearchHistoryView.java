/*
 * Receives one page of search history from SearchHistoryPresenter, or the load failure.
 */
package app.data.detail;

import comic.hddm.request.db.data.SearchHistoryData;

import java.util.List;

public interface SearchHistoryView {
    void setHistoryData(List<SearchHistoryData> historyList);

    void setHistoryDataError(Throwable throwable);
}
