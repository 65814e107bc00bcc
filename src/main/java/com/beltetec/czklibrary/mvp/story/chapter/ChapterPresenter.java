/*
 * Loads and caches the reading resources of one story: the storyboards of each chapter, sorted by
 * their own compareTo, and the story's actors and scenes keyed by id. Each load method answers
 * from its cache unless refresh is true or nothing is cached yet; otherwise it fetches through
 * CzkClient.call, replaces the cache and notifies the ResourceView. getActor, getScene and
 * getColorData read only the caches, so they return null or the default color until the matching
 * load has succeeded.
 */
package com.beltetec.czklibrary.mvp.story.chapter;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorActorData;
import com.beltetec.czklibrary.data.author.UiAuthorColorData;
import com.beltetec.czklibrary.data.author.UiAuthorSceneData;
import com.beltetec.czklibrary.data.author.UiAuthorStoryboardData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 一部作品阅读时的资源: 各章的分镜 (按序号排), 角色与场景; 读过的留在内存里, refresh 时重读
 */
public class ChapterPresenter {

    /**
     * 角色没有颜色 (style) 时对白的颜色
     */
    public static final String DEFAULT_ACTOR_COLOR = "#FFFFFFFF";

    private ChapterResourceContract.ResourceView view;
    private final String storyId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Storyboards by chapter id; ConcurrentHashMap rejects null keys, so chapterId must not be
     * null.
     */
    private final Map<String, List<UiAuthorStoryboardData>> pages = new ConcurrentHashMap<>();
    /**
     * Actors and scenes by id; ids from the server must be non-null, because put rejects null
     * keys.
     */
    private final Map<String, UiAuthorActorData> actors = new ConcurrentHashMap<>();
    private final Map<String, UiAuthorSceneData> scenes = new ConcurrentHashMap<>();

    public ChapterPresenter(ChapterResourceContract.ResourceView view, String storyId) {
        this.view = view;
        this.storyId = storyId;
    }

    public UiAuthorActorData getActor(String actorId) {
        return actorId == null ? null : actors.get(actorId);
    }

    public UiAuthorSceneData getScene(String sceneId) {
        return sceneId == null ? null : scenes.get(sceneId);
    }

    /**
     * 角色对白的颜色: 角色的 style 是颜色值 (如 "ff6412")
     */
    public UiAuthorColorData getColorData(String actorId) {
        UiAuthorActorData actor = getActor(actorId);
        // A missing actor, or a null or empty style, gives DEFAULT_ACTOR_COLOR; a style such as
        // "ff6412" is passed on as is, with no leading # added.
        String color = actor == null || actor.getStyle() == null || actor.getStyle().isEmpty()
                ? DEFAULT_ACTOR_COLOR : actor.getStyle();
        return new UiAuthorColorData(actorId, color, null);
    }

    public void loadPageDatas(final String chapterId, boolean refresh) {
        List<UiAuthorStoryboardData> cached = pages.get(chapterId);
        // A chapter cached with an empty list still counts as loaded, since only a missing entry
        // triggers a fetch.
        if (!refresh && cached != null) {
            if (view != null) view.notifyPageDatasOk(cached);
            return;
        }
        CzkClient.call(disposables, CzkClient.getApi().getStoryboards(storyId, chapterId), new Consumer<List<UiAuthorStoryboardData>>() {
            @Override
            public void accept(List<UiAuthorStoryboardData> list) {
                // Sorting a copy leaves the server's list untouched; the sorted copy is both
                // cached and sent to the view.
                List<UiAuthorStoryboardData> sorted = new ArrayList<>(list);
                Collections.sort(sorted);
                pages.put(chapterId, sorted);
                if (view != null) view.notifyPageDatasOk(sorted);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.notifyPageDatasError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void loadActorDatas(boolean refresh) {
        // An empty map counts as not loaded, so a story with no actors fetches again on every
        // call; the cached path sends map values in the map's own order, not the server's.
        if (!refresh && !actors.isEmpty()) {
            if (view != null) view.notifyActorDatasOk(new ArrayList<>(actors.values()));
            return;
        }
        CzkClient.call(disposables, CzkClient.getApi().getActors(storyId), new Consumer<List<UiAuthorActorData>>() {
            @Override
            public void accept(List<UiAuthorActorData> list) {
                // Clearing before refilling drops actors the server no longer returns; with
                // duplicate ids the later one wins in the map, while the view still gets the full
                // list.
                actors.clear();
                for (UiAuthorActorData actor : list) {
                    actors.put(actor.getId(), actor);
                }
                if (view != null) view.notifyActorDatasOk(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.notifyActorDatasError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void loadSceneDatas(boolean refresh) {
        if (!refresh && !scenes.isEmpty()) {
            if (view != null) view.notifySceneDatasOk(new ArrayList<>(scenes.values()));
            return;
        }
        CzkClient.call(disposables, CzkClient.getApi().getScenes(storyId), new Consumer<List<UiAuthorSceneData>>() {
            @Override
            public void accept(List<UiAuthorSceneData> list) {
                scenes.clear();
                for (UiAuthorSceneData scene : list) {
                    scenes.put(scene.getId(), scene);
                }
                if (view != null) view.notifySceneDatasOk(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) view.notifySceneDatasError(String.valueOf(throwable.getMessage()));
            }
        });
    }

    public void destroy() {
        // Only the view and the disposables handed to CzkClient.call are released; the caches stay
        // filled, so the getters keep answering.
        view = null;
        disposables.clear();
    }
}
