/*
 * Runs the scene requests for the one story fixed by the storyId given at construction and reports
 * each result to a SceneContract.SceneView. A successful load replaces the scene list in that
 * story's shared Repository from AuthorStoryPresenter. A successful update copies the server's
 * values into the matching cached scene in place, so other users of that Repository see them.
 * Created and deleted scenes are only reported to the view. Every request passes the same
 * CompositeDisposable to CzkClient.call.
 */
package com.beltetec.czklibrary.mvp.author.presenter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.mvp.author.story.AuthorStoryPresenter;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * 作品的场景: 从服务器读取、新建、修改、删除; 读到的场景放进作品的数据 (AuthorStoryPresenter.Repository)
 */
public class ScenePresenter {

    /**
     * Every callback checks it for null before use.
     */
    private SceneContract.SceneView view;
    private final String storyId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ScenePresenter(SceneContract.SceneView view, String storyId) {
        this.view = view;
        this.storyId = storyId;
    }

    public void loadScenes() {
        CzkClient.call(disposables, CzkClient.getApi().getScenes(storyId), new Consumer<List<UiAuthorSceneData>>() {
            @Override
            public void accept(List<UiAuthorSceneData> list) {
                // The shared cache is filled before the view is notified, so lookups made during
                // setAllSceneData already find the new scenes.
                AuthorStoryPresenter.getRepository(storyId).getSceneCache().setAll(list);
                if (view != null) view.setAllSceneData(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.loadError(CzkClient.message(throwable));
            }
        });
    }

    public void createScene(UiAuthorSceneData scene) {
        CzkClient.call(disposables, CzkClient.getApi().createScene(storyId, scene), new Consumer<UiAuthorSceneData>() {
            @Override
            public void accept(UiAuthorSceneData created) {
                if (view != null) view.createNewSceneOk(created);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.createNewSceneError(CzkClient.message(throwable));
            }
        });
    }

    public void updateScene(final UiAuthorSceneData scene) {
        // The request path uses the id of the scene passed in; the callback looks up the cache by
        // the id the server returned.
        CzkClient.call(disposables, CzkClient.getApi().updateScene(storyId, scene.getId(), scene), new Consumer<UiAuthorSceneData>() {
            @Override
            public void accept(UiAuthorSceneData updated) {
                // A null returned id makes findById return null, so the cache is left untouched.
                UiAuthorSceneData cached = AuthorStoryPresenter.getRepository(storyId).getSceneCache().findById(updated.getId());
                // Copies into the cached object instead of replacing it, so references already
                // held elsewhere see the update. A scene missing from the cache is only reported
                // to the view.
                if (cached != null) cached.copy(updated, false);
                if (view != null) view.updateSceneOk(updated);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.updateSceneError(CzkClient.message(throwable));
            }
        });
    }

    public void deleteScene(final UiAuthorSceneData scene) {
        CzkClient.call(disposables, CzkClient.getApi().deleteScene(storyId, scene.getId()), new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) {
                // Reports the scene the caller gave, because the response body is not read. The
                // cached list keeps that scene until the next load.
                if (view != null) view.deleteSceneOk(scene);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.deleteSceneError(CzkClient.message(throwable));
            }
        });
    }
}
