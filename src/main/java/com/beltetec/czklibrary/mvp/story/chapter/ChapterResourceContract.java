/*
 * Callbacks for the three reading resources of a chapter screen: storyboards, actors and scenes
 * each have a success method taking the list and an error method taking the failure message.
 */
package com.beltetec.czklibrary.mvp.story.chapter;

import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

import java.util.List;

/**
 * 阅读一章要用的资源: 分镜、角色、场景
 */
public interface ChapterResourceContract {

    interface ResourceView {
        void notifyPageDatasOk(List<UiAuthorStoryboardData> datas);

        void notifyPageDatasError(String msg);

        void notifyActorDatasOk(List<UiAuthorActorData> datas);

        void notifyActorDatasError(String msg);

        void notifySceneDatasOk(List<UiAuthorSceneData> datas);

        void notifySceneDatasError(String msg);
    }
}
