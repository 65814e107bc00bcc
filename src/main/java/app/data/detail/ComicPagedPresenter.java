/*
 * Drives a paged list of comics for a ComicDatasView through one lazily built CategoryComicLoader.
 * loadMore appends the loader's next page with addDatas, while refresh reloads and replaces the
 * list with resetDatas. Both share the inherited loading flag, so while either request is pending,
 * a call to the other returns without doing anything. Results and errors arrive on the main
 * thread, and both failure paths go to loadingDatasError.
 */
package app.data.detail;

import comic.hddm.request.data.uidata.ComicObjData;

import app.data.list.CategoryComicLoader;
import app.mvp.ViewPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class ComicPagedPresenter extends ViewPresenter<ComicDatasView> {

    private String comicId;
    /**
     * Created on first use by getComicPageRepo with comicId and 20, then reused, so successive
     * loadNextPageAsync calls go to the same loader.
     */
    private CategoryComicLoader comicPageRepo;

    public ComicPagedPresenter(ComicDatasView view, String comicId) {
        super(view);
        this.comicId = comicId;
    }

    public CategoryComicLoader getComicPageRepo() {
        if (comicPageRepo == null) {
            comicPageRepo = new CategoryComicLoader(comicId, 20);
        }
        return comicPageRepo;
    }


    public void loadMore(){
        if(isLoading()){
            return;
        }
        setLoading(true);
        getComicPageRepo()
                .loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ComicObjData>>() {
                    @Override
                    public void accept(
                            @NonNull List<ComicObjData> comics) throws Exception {
                        if(view!=null){
                            view.addDatas(comics);
                        }
                        // The flag is cleared even when no view is attached, so a later loadMore
                        // or refresh is not blocked.
                        setLoading(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(view!=null){
                            view.loadingDatasError(throwable);
                        }
                        setLoading(false);
                    }
                });
    }


    public void refresh(boolean retry){
        if(isLoading()){
            return;
        }
        setLoading(true);
        getComicPageRepo()
                .reloadAsync(retry)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ComicObjData>>() {
                    @Override
                    public void accept(
                            @NonNull List<ComicObjData> comicObjData) throws Exception {
                        if(view!=null){
                            view.resetDatas(comicObjData);
                        }
                        setLoading(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(view!=null){
                            view.loadingDatasError(throwable);
                        }
                        // Refresh failures use the same loadingDatasError callback as load-more
                        // failures, so the view cannot tell them apart by callback.
                        setLoading(false);
                    }
                });
    }
}
