/*
 * Callbacks for chapter page loads. PageListPresenter sends chapterPay true with a null page list
 * for its code-43 case, and ChapterPresenter sends a null chapter when the chapter itself fails.
 */
package app.data.detail;

import comic.hddm.request.data.cbdata.PageObjData;
import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

public interface ChapterView {
    /**
     * 获取所有页数据成功
     *
     * @param chapterData  章节数据
     * @param pageDataList 页数据
     */
    void getAllPageDataOk(ComicObjData comicObjData, ChapterObjData chapterData, boolean chapterPay, List<PageObjData> pageDataList);


    /**
     * 获取所有页数据失败
     *
     * @param throwable 错误信息
     */
    void getAllPageDataError(ComicObjData comicObjData, ChapterObjData chapterData,Throwable throwable);

}
