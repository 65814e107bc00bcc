/*
 * Lists, adds and clears saved search keywords for a SearchHistoryView through a
 * SearchHistoryLoader created on first use. page remembers the last page requested. After a
 * successful add, or a clear that reports true, the presenter reloads that same page so the view
 * reflects the change. Only loadSearchHistory uses the loading guard; add and clear start their
 * request regardless, and their own failures are not passed to the view.
 */
package app.data.detail;

import comic.hddm.request.db.data.SearchHistoryData;

import app.data.list.SearchHistoryLoader;
import app.mvp.ViewPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class SearchHistoryPresenter extends ViewPresenter<SearchHistoryView> {

    //搜索历史数据
    private SearchHistoryLoader searchRepo;
    //当前页码
    private int page =1;

    public SearchHistoryPresenter(SearchHistoryView view) {
        super(view);
    }

    public void addSearchHistory(String keyword){
        getSearchRepo()
                .addSearchHistoryAsync(keyword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchHistoryData>() {
                    @Override
                    public void accept(
                            @NonNull SearchHistoryData data) throws Exception {
                        // For example, after loadSearchHistory(3), adding a keyword reloads page
                        // 3. If a load is still pending, this reload is dropped by the guard.
                        loadSearchHistory(page);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }

    public SearchHistoryLoader getSearchRepo() {
        if (searchRepo == null) {
            searchRepo = new SearchHistoryLoader();
        }
        return searchRepo;
    }


    public void loadSearchHistory(int page){
        if(isLoading()){
            return;
        }
        setLoading(true);
        // Stored before the request, so the page is remembered even if this load fails, and the
        // next add or clear reloads it.
        this.page =page;
        getSearchRepo().listSearchHistoryAsync(page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SearchHistoryData>>() {
                    @Override
                    public void accept(
                            @NonNull List<SearchHistoryData> historyList) throws Exception {
                        if(view!=null){
                            view.setHistoryData(historyList);
                        }
                        setLoading(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if(view!=null){
                            // The view gets the error while page keeps the requested value.
                            view.setHistoryDataError(throwable);
                        }
                        setLoading(false);
                    }
                });
    }


    /**
     * Refreshes only when the repository reports the history cleared; errors are ignored.
     */
    public void clearSearchHistory() {
        getSearchRepo().clearSearchHistoryAsync().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(
                            @NonNull Boolean cleared) throws Exception {
                        //刷新页面
                        if(cleared){
                            loadSearchHistory(page);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });
    }
}
