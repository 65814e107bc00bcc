/*
 * Receives HistoryPresenter.loadHistory results: the comic list, or the failure.
 */
package app.data.detail;

import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

public interface HistoryView {
    void setHistoryData(List<ComicObjData> comicObjData);

    void setHistoryDataError(Throwable throwable);
}
