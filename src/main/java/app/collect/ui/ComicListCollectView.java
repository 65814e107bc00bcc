/*
 * Adds the paged-list callbacks to CollectStatusView, for views that show the collected list and
 * can also toggle collection.
 */
package app.collect.ui;

import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

public interface ComicListCollectView extends CollectStatusView {
    void loadMoreBooksOk(List<ComicObjData> comicObjData);

    void loadMoreBooksError(Throwable throwable);

    void resetBooksOk(List<ComicObjData> comicObjData);

    void resetBooksError(Throwable throwable);

}
