/*
 * Callbacks that the chapter presenters call on the main thread to deliver results or errors for
 * comic detail, a single chapter, the full chapter list, and payment status changes.
 */
package app.data.detail;

import comic.hddm.request.data.uidata.ChapterObjData;
import comic.hddm.request.data.uidata.ComicObjData;

import java.util.List;

public interface ComicDetailView {

  //漫画信息加载失败
  void setComicDetailError(Throwable throwable);


  //漫画信息加载成功,更新界面
  void setComicDetail(ComicObjData comicObjData);

  //章节数据请求失败
  void dataRequestError(Throwable throwable);

  //章节数据请求成功
  void dataRequestOk(ChapterObjData chapterData);

  //所有请求失败
  void loadingAllDatasError(Throwable throwable);

  //所有请求成功,更新界面
  void resetAllDatas(List<ChapterObjData> object);

  //更新 支付状态
  void payStatusChange();
}
