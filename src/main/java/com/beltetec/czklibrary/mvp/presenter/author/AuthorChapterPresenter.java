/*
 * Loads the whole storyboard list of one chapter in a single request, keeps it in Model and
 * reveals it to the view one PAGE_SIZE page at a time, with shown counting how many have been
 * revealed. Actors and scenes are written to the story-wide cache reached through
 * AuthorStoryPresenter.getRepository(storyId), where getActor and getScene look them up. Create,
 * update and delete go straight to the server and report the outcome. Every request passes through
 * call, so it runs on an io thread, answers on the main thread and is cancelled by destroy.
 */
package com.beltetec.czklibrary.mvp.presenter.author;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;
import com.beltetec.czklibrary.mvp.author.story.AuthorStoryPresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 作者一章的分镜: 从服务器读取 (分页显示)、新建、修改、删除; 作品的角色与场景
 */
public class AuthorChapterPresenter {
    private static final int PAGE_SIZE = 20;

    private AuthorChapterContract.ChapterView view;
    private final String storyId;
    private final String chapterId;
    private final Repository repository = new Repository();
    private final Model model = new Model();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * How many entries of model.storyboards the view has been given; 0 until the first refresh.
     */
    private int shown;

    public AuthorChapterPresenter(AuthorChapterContract.ChapterView view, String storyId, String chapterId) {
        this.view = view;
        this.storyId = storyId;
        this.chapterId = chapterId;
    }

    public Repository getRepository() {
        return repository;
    }

    public Model getModel() {
        return model;
    }

    public UiAuthorActorData getActor(String actorId) {
        return AuthorStoryPresenter.getRepository(storyId).getActorCache().findById(actorId);
    }

    public UiAuthorSceneData getScene(String sceneId) {
        return AuthorStoryPresenter.getRepository(storyId).getSceneCache().findById(sceneId);
    }

    /**
     * 读取作品的角色、场景, 再读取本章分镜并显示第一页
     */
    public void loadData() {
        // Actors, scenes and storyboards are requested together and may answer in any order; actor
        // and scene failures are dropped because no error handler is passed.
        call(CzkClient.getApi().getActors(storyId), new Consumer<List<UiAuthorActorData>>() {
            @Override
            public void accept(List<UiAuthorActorData> list) {
                AuthorStoryPresenter.getRepository(storyId).getActorCache().setAll(list);
                if (view != null) view.notifyActorOk();
            }
        }, null);
        call(CzkClient.getApi().getScenes(storyId), new Consumer<List<UiAuthorSceneData>>() {
            @Override
            public void accept(List<UiAuthorSceneData> list) {
                AuthorStoryPresenter.getRepository(storyId).getSceneCache().setAll(list);
                // notifyActorOk fires once for each list that loads, so up to twice per loadData.
                if (view != null) view.notifyActorOk();
            }
        }, null);
        refreshStoryboards(PAGE_SIZE);
    }

    /**
     * 重新读取本章分镜, 显示前 count 个 (至少一页)
     */
    public void refreshStoryboards(final int count) {
        call(CzkClient.getApi().getAuthorStoryboards(storyId, chapterId), new Consumer<List<UiAuthorStoryboardData>>() {
            @Override
            public void accept(List<UiAuthorStoryboardData> list) {
                // The list and its total are replaced together; the total counts the whole list,
                // not only the shown part.
                model.storyboards = list;
                model.storyboardInfo.count = list.size();
                // At least one page is shown, never more than exist: count 5 with 50 stored shows
                // 20, count 45 shows 45, and a list of 8 shows 8.
                shown = Math.min(list.size(), Math.max(count, PAGE_SIZE));
                // The subList is copied so the view does not hold a live view onto the model's
                // list.
                if (view != null) view.resetStoryboardDatas(new ArrayList<>(list.subList(0, shown)));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.loadError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void loadMore() {
        // Does nothing after destroy or once all are shown. With 50 stored and 20 shown, the view
        // gets entries 20 to 39, then 40 to 49, and the next call returns.
        if (view == null || shown >= model.storyboards.size()) return;
        int from = shown;
        shown = Math.min(model.storyboards.size(), shown + PAGE_SIZE);
        view.addStoryboardDatas(new ArrayList<>(model.storyboards.subList(from, shown)));
    }

    public void addStoryboard(UiAuthorStoryboardData data) {
        call(CzkClient.getApi().createAuthorStoryboard(storyId, chapterId, data), new Consumer<UiAuthorStoryboardData>() {
            @Override
            public void accept(UiAuthorStoryboardData created) {
                if (view != null) view.createNewStoryboardOk(created);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.createNewStoryboardError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void updateStoryboard(final UiAuthorStoryboardData data) {
        call(CzkClient.getApi().updateAuthorStoryboard(storyId, chapterId, data.getId(), data), new Consumer<UiAuthorStoryboardData>() {
            @Override
            public void accept(UiAuthorStoryboardData updated) {
                // The server's version is copied into the caller's object, so anyone holding that
                // same object sees it, and that object is what the view receives.
                data.copy(updated, true);
                if (view != null) view.updateStoryboardOk(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.updateStoryboardError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void deleteStoryboard(final UiAuthorStoryboardData data) {
        call(CzkClient.getApi().deleteAuthorStoryboard(storyId, chapterId, data.getId()), new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) {
                // The view gets the caller's object back; the response body is not read.
                if (view != null) view.deleteStoryboardOk(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.deleteStoryboardError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    /**
     * The wrapper error consumer is always passed, so a request given no onError still has an
     * error handler, and its failure is dropped instead of reaching RxJava's global error handler.
     */
    private <T> void call(Observable<T> request, Consumer<T> onData, final Consumer<Throwable> onError) {
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onData, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (onError != null) onError.accept(throwable);
                    }
                }));
    }

    /**
     * @param keepData false 时丢掉已读到的分镜
     */
    public void destroy(boolean keepData) {
        view = null;
        // clear cancels pending requests but keeps the composite usable for a later loadData.
        disposables.clear();
        if (!keepData) {
            // With an empty list, loadMore has nothing left to give.
            model.storyboards = new ArrayList<>();
        }
    }

    /**
     * 章节取最新的一份 (作品的角色、场景在 AuthorStoryPresenter.Repository)
     */
    public static class Repository {

        /**
         * Returns the given chapter itself.
         */
        public UiAuthorChapterData findChapter(UiAuthorChapterData chapter) {
            return chapter;
        }
    }

    public static class Model {
        /**
         * Replaced wholesale by each refresh and never null; the outer presenter reads and writes
         * it directly.
         */
        private List<UiAuthorStoryboardData> storyboards = new ArrayList<>();
        private final StoryboardInfo storyboardInfo = new StoryboardInfo();

        public StoryboardInfo getStoryboardInfo() {
            return storyboardInfo;
        }
    }

    public static class StoryboardInfo {
        /**
         * Total storyboards in the last refreshed list; 0 before any refresh.
         */
        private int count;

        public int getCount() {
            return count;
        }
    }
}
