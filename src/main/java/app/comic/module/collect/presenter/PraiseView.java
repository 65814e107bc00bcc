package app.comic.module.collect.presenter;

import comic.hddm.request.db.data.UserPraiseData;

/**
 * A screen that shows the result of praising a chapter.
 */
public interface PraiseView {

    void praiseResult(UserPraiseData data);

    void praiseError(Throwable e);
}
