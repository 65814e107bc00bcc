/*
 * Runs the actor requests for the one story fixed by the storyId given at construction and reports
 * results to an ActorContract.ActorView. A successful load replaces the actor list in that story's
 * shared Repository from AuthorStoryPresenter. A successful update copies the server's values into
 * the matching cached actor, so other readers of that Repository see the change. Create and delete
 * results only go to the view and leave the cache as it was. Every request shares one
 * CompositeDisposable, which detachView clears.
 */
package com.beltetec.czklibrary.mvp.author.presenter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.mvp.author.story.AuthorStoryPresenter;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * 作品的角色: 从服务器读取、新建、修改、删除; 读到的角色放进作品的数据 (AuthorStoryPresenter.Repository)
 */
public class ActorPresenter {

    /**
     * Null after detachView; every callback checks it before use.
     */
    private ActorContract.ActorView view;
    private final String storyId;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ActorPresenter(ActorContract.ActorView view, String storyId) {
        this.view = view;
        this.storyId = storyId;
    }

    public void loadActors() {
        CzkClient.call(disposables, CzkClient.getApi().getActors(storyId), new Consumer<List<UiAuthorActorData>>() {
            @Override
            public void accept(List<UiAuthorActorData> list) {
                // The cache is filled before the view is told, so actor or color lookups made
                // during setAllActorData already find the new list.
                AuthorStoryPresenter.getRepository(storyId).getActorCache().setAll(list);
                if (view != null) view.setAllActorData(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.loadError(CzkClient.message(throwable));
            }
        });
    }

    public void createActor(UiAuthorActorData actor) {
        CzkClient.call(disposables, CzkClient.getApi().createActor(storyId, actor), new Consumer<UiAuthorActorData>() {
            @Override
            public void accept(UiAuthorActorData created) {
                if (view != null) view.createNewActorOk(created);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.createNewActorError(CzkClient.message(throwable));
            }
        });
    }

    public void updateActor(final UiAuthorActorData actor) {
        // The request path uses the id of the actor passed in, while the callback below looks up
        // the cache by the id in the response.
        CzkClient.call(disposables, CzkClient.getApi().updateActor(storyId, actor.getId(), actor), new Consumer<UiAuthorActorData>() {
            @Override
            public void accept(UiAuthorActorData updated) {
                // If the response has no id, findById returns null and the cache is left alone.
                UiAuthorActorData cached = AuthorStoryPresenter.getRepository(storyId).getActorCache().findById(updated.getId());
                // Writes into the existing cached object instead of replacing it, so references
                // held elsewhere stay current. When the actor is not cached, for example because
                // no list was loaded, only the view hears of the update.
                if (cached != null) cached.copy(updated, false);
                if (view != null) view.updateActorOk(updated);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.updateActorError(CzkClient.message(throwable));
            }
        });
    }

    /**
     * Clears pending requests and drops the view; the shared Repository cache keeps its contents.
     */
    public void detachView() {
        disposables.clear();
        view = null;
    }

    public void deleteActor(final UiAuthorActorData actor) {
        CzkClient.call(disposables, CzkClient.getApi().deleteActor(storyId, actor.getId()), new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) {
                // Reports the actor the caller passed in, because the response body is not read.
                // The Repository cache still holds that actor until the next load.
                if (view != null) view.deleteActorOk(actor);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.deleteActorError(CzkClient.message(throwable));
            }
        });
    }
}
