/*
 * Callbacks that CollectPresenter delivers on the main thread after a collect, an uncollect or a
 * status refresh finishes.
 */
package app.collect.ui;

import comic.hddm.request.data.uidata.ComicObjData;

public interface CollectStatusView {
    void collectBookOk(ComicObjData comic);

    void collectBookError(Throwable throwable);

    void deleteBookOk(String comicId);

    void deleteBookError(Throwable throwable);

    void refreshCollectStatus(String comicId);


}
