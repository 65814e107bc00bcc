/*
 * Manages one story's chapters for its author and also owns the static per-story Repository that
 * ActorPresenter and ScenePresenter fill. The chapter list is taken from the story's AuthorCenter
 * object once at construction. After that it is only edited in place on load, create and delete.
 * Deleted chapters that can be restored are cached in recoveryChapters until a delete or
 * onDestroy(false) drops them. A Repository joins a DataCache of actors, a DataCache of scenes, a
 * StyleCache that reads the story's actor colors from AuthorCenter, and a ColorManager that picks
 * an actor's color from those caches.
 */
package com.beltetec.czklibrary.mvp.author.story;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorChapterData;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;
import com.beltetec.czklibrary.data.author.UiAuthorRecoveryData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.cache.AuthorCenter;
import com.beltetec.czklibrary.data.cbentity.CbStoryData;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * 一部作者作品的章节: 从服务器读取、新建、修改、删除、提交; 已删除章节的读取与恢复
 */
public class AuthorStoryPresenter {

    /**
     * Null after onDestroy; every callback checks it before use.
     */
    private AuthorChapterContract.ChapterView view;
    private final String storyId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Final and only cleared, filled and trimmed in place, so other code holding this list keeps
     * seeing its current contents.
     */
    private final List<UiAuthorChapterData> chapters;
    /**
     * Null means not fetched yet or invalidated; loadRecoveryData only makes a request while it is
     * null.
     */
    private List<UiAuthorRecoveryData> recoveryChapters;

    public AuthorStoryPresenter(AuthorChapterContract.ChapterView view, String storyId) {
        this.view = view;
        this.storyId = storyId;
        // This must come after storyId is assigned, because getStoryData builds its lookup from
        // that field.
        this.chapters = getStoryData().getChapters();
    }

    /**
     * 本作品在作者中心的数据, 带已读到的章节
     */
    public UiAuthorStoryData getStoryData() {
        // A bare object holding only the id, so that getOrAddData can hand back the center's story
        // for that id.
        UiAuthorStoryData story = new UiAuthorStoryData();
        story.setId(storyId);
        return AuthorCenter.get().getOrAddData(story);
    }

    /**
     * 按章节序号 (从 1 开始) 取已读到的章节, 没有时为 null
     */
    public UiAuthorChapterData getChapter(int sequence) {
        // Scans in list order and returns the first match, so with duplicate sequences the earlier
        // chapter wins.
        for (UiAuthorChapterData chapter : chapters) {
            // getSequence returns a boxed value, and comparing a null one with == would unbox it
            // and throw NullPointerException; the null check prevents that.
            if (chapter.getSequence() != null && chapter.getSequence() == sequence) {
                return chapter;
            }
        }
        return null;
    }

    public void loadChapters() {
        CzkClient.call(disposables, CzkClient.getApi().getAuthorChapters(storyId), new Consumer<List<UiAuthorChapterData>>() {
            @Override
            public void accept(List<UiAuthorChapterData> list) {
                // Cleared and refilled instead of reassigned, because the field is final and other
                // code may hold this list.
                chapters.clear();
                chapters.addAll(list);
                // Passes -1 so the view treats this as a full refresh rather than a single changed
                // row.
                if (view != null) view.notifyDataOk(-1, chapters);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.loadError(CzkClient.message(throwable));
            }
        });
    }

    public void loadStoryDetail() {
        CzkClient.call(disposables, CzkClient.getApi().getStory(storyId), new Consumer<CbStoryData>() {
            @Override
            public void accept(CbStoryData data) {
                if (view != null) view.getStoryDetailOk(CbStoryData.changeData(data, false));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.getStoryDetailError(CzkClient.message(throwable));
            }
        });
    }

    public void createChapter(UiAuthorChapterData chapter) {
        CzkClient.call(disposables, CzkClient.getApi().createAuthorChapter(storyId, chapter), new Consumer<UiAuthorChapterData>() {
            @Override
            public void accept(UiAuthorChapterData created) {
                // Appended at the end without re-sorting by sequence; getChapter still finds it
                // because it scans the whole list.
                chapters.add(created);
                if (view != null) view.createNewChapterOk(created);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.createNewChapterError(CzkClient.message(throwable));
            }
        });
    }

    public void updateChapter(final UiAuthorChapterData chapter) {
        CzkClient.call(disposables, CzkClient.getApi().updateAuthorChapter(storyId, chapter.getId(), chapter), new Consumer<UiAuthorChapterData>() {
            @Override
            public void accept(UiAuthorChapterData updated) {
                // Server values are written into the caller's object, so when that object came
                // from chapters the list entry is updated without a search.
                chapter.copy(updated, true);
                if (view != null) view.updateChapterOk(chapter);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.updateChapterError(CzkClient.message(throwable));
            }
        });
    }

    public void deleteChapter(final UiAuthorChapterData chapter) {
        CzkClient.call(disposables, CzkClient.getApi().deleteAuthorChapter(storyId, chapter.getId()), new Consumer<ResponseBody>() {
            @Override
            public void accept(ResponseBody body) {
                // Removes by equals; if the object passed in is not in the list, nothing is
                // removed.
                chapters.remove(chapter);
                // A delete makes the cached deleted-chapter list stale, so it is dropped and the
                // next loadRecoveryData fetches again.
                recoveryChapters = null;
                if (view != null) view.deleteChapterOk(chapter);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.deleteChapterError(CzkClient.message(throwable));
            }
        });
    }

    /**
     * @param commit true 提交审核, false 取消提交
     */
    public void commitChapter(final UiAuthorChapterData chapter, boolean commit) {
        // One request both submits and withdraws, with commit choosing which; the chapter returned
        // by the server is copied into the caller's object.
        CzkClient.call(disposables, CzkClient.getApi().commitAuthorChapter(storyId, chapter.getId(), commit), new Consumer<UiAuthorChapterData>() {
            @Override
            public void accept(UiAuthorChapterData updated) {
                chapter.copy(updated, true);
                if (view != null) view.commitChapterOk(chapter);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.commitChapterError(CzkClient.message(throwable));
            }
        });
    }

    public void loadRecoveryData() {
        // Serves the cached list without a request; it stays until a delete, onDestroy(false), or
        // a new presenter instance.
        if (recoveryChapters != null) {
            if (view != null) view.notifyRecoveryDataOk(recoveryChapters);
            return;
        }
        CzkClient.call(disposables, CzkClient.getApi().getRecoveryChapters(storyId), new Consumer<List<UiAuthorRecoveryData>>() {
            @Override
            public void accept(List<UiAuthorRecoveryData> list) {
                // Keeps the response list object itself, which recoverChapter later trims.
                recoveryChapters = list;
                if (view != null) view.notifyRecoveryDataOk(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.loadError(CzkClient.message(throwable));
            }
        });
    }

    public void recoverChapter(final UiAuthorRecoveryData data) {
        CzkClient.call(disposables, CzkClient.getApi().recoverChapter(storyId, data.getId()), new Consumer<UiAuthorRecoveryData>() {
            @Override
            public void accept(UiAuthorRecoveryData recovered) {
                // Only the cached recovery list is trimmed; chapters is not touched, so the
                // restored chapter appears there only after loadChapters.
                if (recoveryChapters != null) recoveryChapters.remove(data);
                if (view != null) view.recoveryChapterOk(recovered);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.recoveryChapterError(CzkClient.message(throwable));
            }
        });
    }

    /**
     * @param keepRecovery false 时丢掉已读到的可恢复章节
     */
    public void onDestroy(boolean keepRecovery) {
        view = null;
        disposables.clear();
        // With keepRecovery false the deleted-chapter list is dropped, so a later loadRecoveryData
        // on this instance fetches again.
        if (!keepRecovery) {
            recoveryChapters = null;
        }
    }

    /**
     * Static and keyed by story id, so all presenters of one story share a Repository for the life
     * of the process. Entries are only ever added here.
     */
    private static final java.util.Map<String, Repository> REPOSITORIES = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * 本作品的数据, 各界面共用 (按作品 id)
     */
    public Repository getRepository() {
        return getRepository(storyId);
    }

    /**
     * Creates the Repository the first time an id is asked for and returns that same one
     * afterwards. A null storyId throws NullPointerException, because ConcurrentHashMap rejects
     * null keys.
     */
    public static Repository getRepository(String storyId) {
        Repository repository = REPOSITORIES.get(storyId);
        if (repository == null) {
            repository = new Repository(storyId);
            REPOSITORIES.put(storyId, repository);
        }
        return repository;
    }

    /**
     * 作品的数据: 角色、场景、角色可选的颜色; 角色各有一种颜色
     */
    public static class Repository {
        /**
         * Receives this so it can read the actor and style caches later. Its constructor only
         * stores the reference, so the styleCache still being null at this point does no harm.
         */
        private final ColorManager colorManager = new ColorManager(this);
        /**
         * The anonymous subclass supplies idOf, the key that findById matches on; both actors and
         * scenes are keyed by getId.
         */
        private final DataCache<UiAuthorActorData> actorCache = new DataCache<UiAuthorActorData>() {
            @Override
            String idOf(UiAuthorActorData data) {
                return data.getId();
            }
        };
        private final DataCache<UiAuthorSceneData> sceneCache = new DataCache<UiAuthorSceneData>() {
            @Override
            String idOf(UiAuthorSceneData data) {
                return data.getId();
            }
        };
        private final StyleCache styleCache;

        Repository(String storyId) {
            // StyleCache keeps only the id and reads the story from AuthorCenter on each lookup,
            // so it follows later changes to the story's config.
            styleCache = new StyleCache(storyId);
        }

        public ColorManager getColorManager() {
            return colorManager;
        }

        public DataCache<UiAuthorActorData> getActorCache() {
            return actorCache;
        }

        public DataCache<UiAuthorSceneData> getSceneCache() {
            return sceneCache;
        }

        public StyleCache getStyleCache() {
            return styleCache;
        }
    }

    /**
     * 读到的一组数据 (角色或场景)
     */
    public abstract static class DataCache<T> {
        /**
         * Guarded by the instance lock, since setAll and findById are both synchronized.
         */
        private final List<T> datas = new ArrayList<>();

        /**
         * Package-private, so subclasses must live in this package; the value it returns is the
         * key findById compares against.
         */
        abstract String idOf(T data);

        /**
         * The cache takes a copy of the list's references, so later changes to the caller's list
         * do not affect it, but the element objects are shared. A null list throws
         * NullPointerException from addAll.
         */
        public synchronized void setAll(List<T> list) {
            datas.clear();
            datas.addAll(list);
        }

        public synchronized T findById(String id) {
            for (T data : datas) {
                // A null id never matches, not even an entry whose idOf is null; the first match
                // in list order wins.
                if (id != null && id.equals(idOf(data))) {
                    return data;
                }
            }
            return null;
        }
    }

    /**
     * 角色可选的颜色, 取自作品的设定
     */
    public static class StyleCache {
        private final String storyId;

        StyleCache(String storyId) {
            this.storyId = storyId;
        }

        public UiAuthorColorData find(String styleId) {
            // A missing story or a null styleId gives null, which ColorManager treats as no chosen
            // style.
            UiAuthorStoryData story = AuthorCenter.get().getData(storyId);
            if (story == null || styleId == null) {
                return null;
            }
            // Returns the first color whose id equals styleId, or null when none matches.
            for (UiAuthorColorData color : story.getConfig().getActorColors()) {
                if (styleId.equals(color.getId())) {
                    return color;
                }
            }
            return null;
        }
    }

    /**
     * 角色的颜色: 角色选了的颜色 (style), 未选时按顺序分一种
     */
    public static class ColorManager {
        /**
         * Fallback color values, handed out in turn to actors without a found style.
         */
        private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8, 0xFF4DB6AC};
        /**
         * Remembers each fallback so an actor keeps the same color on later calls; the map's size
         * also picks the next color.
         */
        private final java.util.Map<String, ColorConfig> configs = new java.util.HashMap<>();
        private final Repository repository;

        ColorManager(Repository repository) {
            this.repository = repository;
        }

        public ColorConfig getColorConfig(String actorId) {
            UiAuthorActorData actor = repository.getActorCache().findById(actorId);
            // The style wins only when the actor is in the actor cache and its style id is found
            // among the story's colors; otherwise the fallback below is used.
            UiAuthorColorData style = actor == null ? null : repository.getStyleCache().find(actor.getStyle());
            if (style != null) {
                // A new ColorConfig is built on each call and nothing is stored, so a change of
                // style is seen at once.
                return new ColorConfig(style.getColor());
            }
            ColorConfig config = configs.get(actorId);
            if (config == null) {
                // The index is the number of fallbacks already given, modulo six: the first actor
                // gets index 0 and the seventh wraps back to index 0 (6 % 6). A null actorId also
                // works, because HashMap accepts a null key.
                config = new ColorConfig(COLORS[configs.size() % COLORS.length]);
                configs.put(actorId, config);
            }
            return config;
        }
    }

    /**
     * Immutable holder of one color int, returned by ColorManager.
     */
    public static class ColorConfig {
        private final int color;

        ColorConfig(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }
}
