/*
 * Declares the callbacks ScenePresenter uses to report a story's scenes to a screen: the full list
 * on load, plus an Ok and an Error method for each of create, update and delete.
 */
package com.beltetec.czklibrary.mvp.author.presenter;

import com.beltetec.czklibrary.data.author.UiAuthorSceneData;

import java.util.List;

/**
 * 作品的场景: 列表、新建、修改、删除
 */
public interface SceneContract {

    interface SceneView {
        void loadError(String error);

        void setAllSceneData(List<UiAuthorSceneData> sceneDatas);

        void createNewSceneOk(UiAuthorSceneData sceneData);

        void createNewSceneError(String error);

        void updateSceneOk(UiAuthorSceneData sceneData);

        void updateSceneError(String error);

        void deleteSceneOk(UiAuthorSceneData sceneData);

        void deleteSceneError(String error);
    }
}
