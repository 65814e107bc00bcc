/*
 * Callbacks a presenter uses to push chapter lists, per-chapter progress, load failures and
 * deletion notices to a screen.
 */
package com.beltetec.hddm.comic.mvp.download;

import comic.hddm.request.data.uidata.ChapterObjData;

import java.util.List;

public interface ChapterDownloadView {

    void updateProgress(String comicId, int order);

    void resetChapterDatas(List<ChapterObjData> chapters);

    void noChapterDatas(Throwable e);

    void updateChapterDeleteState();

}
