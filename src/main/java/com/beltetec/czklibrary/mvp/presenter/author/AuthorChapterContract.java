/*
 * Callbacks that give the author's chapter editor its results: reset replaces and add appends a
 * page of storyboards, notifyActorOk signals that actor or scene data is ready, and each of
 * create, update and delete has an Ok and an Error callback.
 */
package com.beltetec.czklibrary.mvp.presenter.author;

import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

import java.util.List;

/**
 * 作者编辑一章的分镜
 */
public interface AuthorChapterContract {

    interface ChapterView {
        void loadError(String msg);

        void resetStoryboardDatas(List<UiAuthorStoryboardData> list);

        void addStoryboardDatas(List<UiAuthorStoryboardData> list);

        void notifyActorOk();

        void createNewStoryboardOk(UiAuthorStoryboardData newStoryboard);

        void createNewStoryboardError(String msg);

        void updateStoryboardOk(UiAuthorStoryboardData newStoryboard);

        void updateStoryboardOk(List<UiAuthorStoryboardData> list);

        void updateStoryboardError(String msg);

        void deleteStoryboardOk(UiAuthorStoryboardData delete);

        void deleteStoryboardError(String msg);
    }
}
