/*
 * Results of ChapterPayPresenter.payChapter, delivered on the main thread; payOk passes back the
 * arguments given to payChapter.
 */
package app.pay.chapter;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

public interface PayCallback {
    /**
     * 支付章节 成功
     */
    void payOk(ComicObjData comic, ChapterObjData chapter, boolean isPayNext);

    /**
     * 支付章节失败
     */
    void payError(Throwable throwable);
}
