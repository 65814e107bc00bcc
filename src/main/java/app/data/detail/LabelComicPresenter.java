/*
 * Pages through comics for a keyword via a lazily created UpdatedComicLoader and reports to a
 * ComicListView. loadMore appends the next page through onDatasAdded, and refresh replaces the
 * list through onDatasReset. Both share one loading flag, so overlapping calls are dropped.
 * getDataCache exposes the loader's page state, creating the loader if needed.
 */
package app.data.detail;

import android.annotation.SuppressLint;

import com.beltetec.app.cache.page.BasePage;

import comic.hddm.request.data.uidata.ComicObjData;

import app.data.list.UpdatedComicLoader;
import app.mvp.ViewPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class LabelComicPresenter extends ViewPresenter<ComicListView> {

    private UpdatedComicLoader comicRepo;

    private String keyword;

    public LabelComicPresenter(ComicListView view,String keyword) {
        super(view);
        this.keyword =keyword;
    }

    public BasePage getDataCache(){
        return  getComicRepo().getPageState();
    }

    public UpdatedComicLoader getComicRepo() {
        if (comicRepo == null) {
            // Built once with the keyword and 20, then reused, so successive loadNextPageAsync
            // calls continue on the same loader.
            comicRepo = new UpdatedComicLoader(keyword, 20);
        }
        return comicRepo;
    }


    public void loadMore(){
        if(isLoading()){
            return;
        }
        setLoading(true);
        getComicRepo()
                .loadNextPageAsync()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onDatasAdded(list), err -> onLoadingError(err));
    }

    @SuppressLint("CheckResult")
    public void refresh(boolean retry){
        if(isLoading()){
            return;
        }
        setLoading(true);
        getComicRepo()
                .reloadAsync(retry)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onDatasReset(list), err -> onResetError(err));
    }

    private void onDatasAdded(List<ComicObjData> comics) throws Exception{
        if(view!=null){
            view.addDatas(comics);
        }
        // Cleared after the view call, even with no view, so the next loadMore or refresh can run.
        setLoading(false);
    }

    private void onLoadingError(Throwable throwable) throws Exception{
        if(view!=null){
            view.loadingDatasError(throwable);
        }
        setLoading(false);
    }

    private void onDatasReset(List<ComicObjData> comics) throws Exception {
        if(view!=null){
            view.resetDatas(comics);
        }
        setLoading(false);
    }

    /**
     * Refresh failures report through the same loadingDatasError callback as load-more failures.
     */
    private void onResetError(Throwable throwable) throws Exception{
        if(view!=null){
            view.loadingDatasError(throwable);
        }
        setLoading(false);
    }


}
