/*
 * Loads, creates and updates the signed-in author's stories and reports to an
 * AuthorContract.AuthorView. Each story the server returns is passed through
 * AuthorCenter.getOrAddData, and the object that call returns is what the view receives. The
 * presenter keeps its own ordered list in stories, which loadStories reuses until clearData drops
 * it. Requests run on the io scheduler, deliver on the Android main thread, and are collected in
 * one CompositeDisposable that onDestroy clears along with the view.
 */
package com.beltetec.czklibrary.mvp.author.story;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.author.UiAuthorStoryData;
import com.beltetec.czklibrary.data.author.cache.AuthorCenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 作者的作品: 从服务器读取、新建、修改; 读到的作品放进作者中心(同一 id 共用一个对象)
 */
public class AuthorPresenter {

    private AuthorContract.AuthorView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first successful load and again after clearData. A non-null list is shown by
     * loadStories(false) without a request.
     */
    private List<UiAuthorStoryData> stories;

    public AuthorPresenter(AuthorContract.AuthorView view) {
        this.view = view;
    }

    public AuthorCenter getStoryCache() {
        return AuthorCenter.get();
    }

    /**
     * refresh 为 false 且已读过时直接显示已有的列表
     */
    public void loadStories(boolean refresh) {
        // With refresh false and no list yet, the code still falls through to the request, so the
        // first load always fetches.
        if (!refresh && stories != null) {
            if (view != null) {
                view.setAuthorData(stories);
            }
            return;
        }
        disposables.add(CzkClient.getApi().getAuthorStories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<UiAuthorStoryData>>() {
                    @Override
                    public void accept(List<UiAuthorStoryData> list) {
                        // A new list is built on each load instead of clearing the old one, so a
                        // list the view already holds is not changed under it.
                        stories = new ArrayList<>();
                        for (UiAuthorStoryData story : list) {
                            // getOrAddData gives the center's object for this id, copy(story,
                            // false) writes the fresh values into it, and the value copy returns
                            // goes into the list.
                            stories.add(getStoryCache().getOrAddData(story).copy(story, false));
                        }
                        if (view != null) {
                            view.setAuthorData(stories);
                        }
                    }
                }, error()));
    }

    public void createStory(UiAuthorStoryData data) {
        disposables.add(CzkClient.getApi().createAuthorStory(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiAuthorStoryData>() {
                    @Override
                    public void accept(UiAuthorStoryData story) {
                        // Swapped for the object getOrAddData returns, so the list and the view
                        // hold the center's instance.
                        story = getStoryCache().getOrAddData(story);
                        if (stories != null) {
                            // Inserted at index 0 so the new story heads the list. If no list has
                            // been loaded yet, nothing is stored, and the next load fetches the
                            // story anyway.
                            stories.add(0, story);
                        }
                        if (view != null) {
                            view.createStoryOk(story);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.createStoryError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    public void updateStory(UiAuthorStoryData data) {
        disposables.add(CzkClient.getApi().updateAuthorStory(data.getId(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiAuthorStoryData>() {
                    @Override
                    public void accept(UiAuthorStoryData story) {
                        // The response is copied into the center's object, and that object is what
                        // the view gets, so screens holding it see the change.
                        UiAuthorStoryData cached = getStoryCache().getOrAddData(story).copy(story, false);
                        if (view != null) {
                            view.updateStoryOk(cached);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.updateStoryError(String.valueOf(throwable.getMessage()));
                        }
                    }
                }));
    }

    /**
     * Failure handler shared by loadStories; String.valueOf reports a null message as the text
     * "null".
     */
    private Consumer<Throwable> error() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (view != null) {
                    view.loadError(String.valueOf(throwable.getMessage()));
                }
            }
        };
    }

    /**
     * 丢掉已读到的列表, 下次重新读取
     */
    public void clearData() {
        // Only the presenter's list is dropped; the story objects held by AuthorCenter stay.
        stories = null;
    }

    /**
     * Dropping the view first makes any callback that still arrives do nothing.
     */
    public void onDestroy() {
        view = null;
        disposables.clear();
    }
}
