/*
 * View callbacks for a story detail page: the converted story, or an error message.
 */
package com.beltetec.czklibrary.mvp.story.page;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

/**
 * 作品详情
 */
public interface StoryPageContract {

    interface StoryPageView {
        void onGetStory(UiStoryData storyData);

        void onGetStoryError(String error);
    }
}
