/*
 * Declares the callbacks AuthorStoryPresenter uses to report one story's chapter work to a screen.
 * These cover the chapter list, the story detail, and the list of deleted chapters that can be
 * restored. There is also an Ok and an Error result for creating, deleting, updating, committing
 * and restoring a chapter. Load failures of both the chapter list and the recovery list arrive
 * through loadError.
 */
package com.beltetec.czklibrary.mvp.author.story;

import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorRecoveryData;
import com.beltetec.czklibrary.data.uidata.UiStoryData;

import java.util.List;

/**
 * 作者作品的章节管理
 */
public interface AuthorChapterContract {

    interface ChapterView {
        void loadError(String error);

        /**
         * @param position 小于 0 时整个列表已刷新
         */
        void notifyDataOk(int position, List<UiAuthorChapterData> chapters);

        /**
         * Receives either a freshly fetched list or the one kept from an earlier load.
         */
        void notifyRecoveryDataOk(List<UiAuthorRecoveryData> chapters);

        void getStoryDetailOk(UiStoryData story);

        void getStoryDetailError(String error);

        void createNewChapterOk(UiAuthorChapterData chapter);

        void createNewChapterError(String error);

        void deleteChapterOk(UiAuthorChapterData chapter);

        void deleteChapterError(String error);

        void updateChapterOk(UiAuthorChapterData chapter);

        void updateChapterError(String error);

        void commitChapterOk(UiAuthorChapterData chapter);

        void commitChapterError(String error);

        void recoveryChapterOk(UiAuthorRecoveryData chapter);

        void recoveryChapterError(String error);
    }
}
