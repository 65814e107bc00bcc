/*
 * Runs collect and uncollect actions for any view that implements CollectStatusView, using the
 * loader held by UserCache rather than one of its own. Each action is guarded by the inherited
 * loading flag, so a second tap while a request is still running is dropped. Each result is
 * observed on the main thread: the flag is cleared, then the matching view callback fires if the
 * view is still attached.
 */
package app.collect.ui;

import comic.hddm.request.data.uidata.ComicObjData;

import app.cache.UserCache;
import app.collect.model.CollectComicLoader;
import app.mvp.ViewPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 收藏 presenter
 */
public class CollectPresenter<V extends CollectStatusView> extends ViewPresenter<V> {

    public CollectPresenter(V view) {
        super(view);
    }


    private void onCollectOk(ComicObjData comic) throws Exception {
        // The flag is cleared before the view is called, so the view may start a new action from
        // inside its callback.
        setLoading(false);
        if (view != null) {
            view.collectBookOk(comic);
        }
    }

    private void onCollectError(Throwable e) throws Exception {
        setLoading(false);
        if (view != null) {
            view.collectBookError(e);
        }
    }


    private void onDeleteOk(String comicId) throws Exception {
        setLoading(false);
        if (view != null) {
            view.deleteBookOk(comicId);
        }
    }

    private void onDeleteError(Throwable e) throws Exception {
        setLoading(false);
        if (view != null) {
            view.deleteBookError(e);
        }
    }

    /**
     * 收藏 对应的漫画 id
     *
     * @param comicId 收藏的 漫画 id
     */
    public void collectComic(String comicId) {
        // While loading, the call returns at once; nothing is queued for later.
        if (isLoading()) {
            return;
        }

        setLoading(true);

        // The returned subscription is not kept, so leaving the view does not cancel the request;
        // the null-view checks guard the callbacks instead.
        getLoader().collectComic(comicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectOk, this::onCollectError);
    }

    /**
     * 删除书籍
     *
     * @param comicId 要取消收藏的 id
     */
    public void deleteComic(String comicId) {
        if (isLoading()) {
            return;
        }

        setLoading(true);

        getLoader().cancelCollect(comicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteOk, this::onDeleteError);
    }

    /**
     * 收藏管理类
     */
    public CollectComicLoader getLoader() {
        // Every presenter that reads this shares one loader, and with it the same collected list
        // and id map.
        return UserCache.getInstance().getCollectLoader();
    }

    /**
     * 是否收藏该漫画
     */
    public boolean isCollected(String comicId) {
        return getLoader().isCollected(comicId);
    }

    /**
     * 获取漫画的收藏状态
     */
    public Observable<Boolean> loadCollectStatus(String comicId) {
        // Returns a cold observable that runs on io; the caller must subscribe and pick the thread
        // it observes on.
        return getLoader().fetchCollectStatus(comicId);
    }


    public void refreshCollectStatus(final String comicId) {
        // Not gated by the loading flag. The fetched Boolean is ignored, and the view only gets
        // the id after the cached comic's flag has been updated.
        getLoader().fetchCollectStatus(comicId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (view != null) {
                            view.refreshCollectStatus(comicId);
                        }
                    }

                    // Errors are swallowed and the view receives no call.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
