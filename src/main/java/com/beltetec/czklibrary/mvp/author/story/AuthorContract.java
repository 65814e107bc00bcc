/*
 * Declares the callbacks AuthorPresenter uses to report the author's stories to a screen: the
 * whole list, plus an Ok and an Error method for creating and updating a story.
 */
package com.beltetec.czklibrary.mvp.author.story;

import com.beltetec.czklibrary.data.author.UiAuthorStoryData;

import java.util.List;

/**
 * 作者的作品: 列表、新建、修改
 */
public interface AuthorContract {

    interface AuthorView {
        void loadError(String error);

        void setAuthorData(List<UiAuthorStoryData> datas);

        void createStoryOk(UiAuthorStoryData story);

        void createStoryError(String error);

        void updateStoryOk(UiAuthorStoryData story);

        void updateStoryError(String error);
    }
}
