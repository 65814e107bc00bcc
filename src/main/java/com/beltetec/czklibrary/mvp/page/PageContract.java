/*
 * View side of chapter navigation: receives the chapter to show, or an error text.
 */
package com.beltetec.czklibrary.mvp.page;

import com.beltetec.czklibrary.data.uidata.UiStoryChapterData;

/**
 * 阅读页的当前章节: 打开某一章, 上一章, 下一章
 */
public interface PageContract {

    interface PageView {
        void setCurData(UiStoryChapterData chapterData);

        void loadError(String msg);
    }
}
