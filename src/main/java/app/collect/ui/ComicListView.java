/*
 * Paged-list callbacks for ComicLoadPresenter; the same list methods as ComicListCollectView,
 * without the collect-status callbacks.
 */
package app.collect.ui;

import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

public interface ComicListView   {
    void loadMoreBooksOk(List<ComicObjData> comicObjData);

    void loadMoreBooksError(Throwable throwable);

    void resetBooksOk(List<ComicObjData> comicObjData);

    void resetBooksError(Throwable throwable);


}
