/*
 * Callbacks for chapter loading: addData receives the chapters of a loaded page, and loadError
 * receives the failure message.
 */
package com.beltetec.czklibrary.mvp.chapter;

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

import java.util.List;

/**
 * 作品的章节列表: 按需读到的章节
 */
public interface ChapterContract {

    interface ChapterView {
        void addData(List<UiStoryChapterData> listData);

        void loadError(String error);
    }
}
