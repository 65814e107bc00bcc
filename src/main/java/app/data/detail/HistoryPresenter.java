/*
 * Loads browsing history for a HistoryView through a HistoryComicLoader created on first use.
 * loadHistory passes timespan and limit straight to the loader and is ignored while a previous
 * load is pending. It delivers the comic list or the error on the main thread.
 */
package app.data.detail;

import comic.hddm.request.data.uidata.ComicObjData;

import app.data.list.HistoryComicLoader;
import app.mvp.ViewPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class HistoryPresenter extends ViewPresenter<HistoryView> {

    //浏览历史数据
    private HistoryComicLoader historyRepo;

    public HistoryPresenter(HistoryView view) {
        super(view);
    }

    public HistoryComicLoader getHistoryRepo() {
        if (historyRepo == null) {
            historyRepo = new HistoryComicLoader();
        }
        return historyRepo;
    }


    public void loadHistory(long timespan,int limit){
        if(isLoading()){
            return;
        }
        // Set before subscribing and cleared in both callbacks, even with no view attached, so a
        // failed load never leaves later calls blocked.
        setLoading(true);
        getHistoryRepo().loadHistoryAsync(timespan,limit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ComicObjData>>() {
                    @Override
                    public void accept(
                            @NonNull List<ComicObjData> comicObjData) throws Exception {
                        if(view!=null){
                            view.setHistoryData(comicObjData);
                        }
                        setLoading(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(view!=null){
                            view.setHistoryDataError(throwable);
                        }
                        setLoading(false);
                    }
                });
    }
}
