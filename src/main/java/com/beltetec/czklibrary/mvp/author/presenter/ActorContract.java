/*
 * Declares the callbacks ActorPresenter uses to report a story's actors to a screen: the full list
 * on load, plus an Ok and an Error method for each of create, update and delete.
 */
package com.beltetec.czklibrary.mvp.author.presenter;

import com.beltetec.czklibrary.data.author.UiAuthorActorData;

import java.util.List;

/**
 * 作品的角色: 列表、新建、修改、删除
 */
public interface ActorContract {

    interface ActorView {
        void loadError(String error);

        void setAllActorData(List<UiAuthorActorData> actorDatas);

        void createNewActorOk(UiAuthorActorData actorData);

        void createNewActorError(String error);

        void updateActorOk(UiAuthorActorData actorData);

        void updateActorError(String error);

        void deleteActorOk(UiAuthorActorData actorData);

        void deleteActorError(String error);
    }
}
