/*
 * Keeps a per-type search history. saveHistory stores a search term and then reads back the most
 * recent entries, and loadMore reads that same list again, both on a new thread through
 * SearchLabelHistoryRepository. Results reach the SearchHistoryView on the main thread through
 * resetList, which replaces the whole list each time. Failures are swallowed and only clear the
 * loading flag.
 */
package com.beltetec.base.core.presenter.label;

import android.annotation.SuppressLint;

import com.beltetec.b.a.c.dao.SearchLabelHistoryRepository;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.data.SearchLabelHistoryData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class SearchHistoryPresenter extends ViewPresenter<SearchHistoryView> {
    /**
     * Number of recent history entries fetched per read.
     */
    private int pageSize=20;
    /**
     * History category passed to every save and read, fixed at construction.
     */
    private int typeId;


    public SearchHistoryPresenter(SearchHistoryView view, int typeId) {
        super(view);
        this.typeId=typeId;

    }

    private void onHistoryLoaded(List<SearchLabelHistoryData> data) throws Exception {
        if(view!=null){
            view.resetList(data);
        }
        setLoading(false);
    }
    private void onHistoryError(Throwable throwable) throws Exception {
        setLoading(false);
    }



    /**
     * Calls resetList rather than an append, so the view's list is replaced with the fetched page.
     */
    private void onMoreLoaded(List<SearchLabelHistoryData> data) throws Exception {
        if(view!=null){
            view.resetList(data);
        }
        setLoading(false);
    }

    private void onMoreError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    @SuppressLint("CheckResult")
    public void saveHistory(final  String searchName){
        Observable.create(new NoArgSubscribe<List<SearchLabelHistoryData>>() {
            @Override
            public List<SearchLabelHistoryData> compute() throws Exception {
                // Save and read run one after the other in the same background task, so the read
                // starts only once save has returned.
                AppContext.getInstance().getOrCreate(SearchLabelHistoryRepository.class).save(typeId,searchName);

                // Always asks for the same first pageSize entries, so loadMore returns the same
                // page as saveHistory.
                return AppContext.getInstance().getOrCreate(SearchLabelHistoryRepository.class).findRecent(typeId,pageSize);
            }
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(data -> onHistoryLoaded(data),
                throwable -> onHistoryError(throwable));
    }



    @SuppressLint("CheckResult")
    public void loadMore(){
        // Only one loadMore runs at a time; saveHistory does not check or set the flag.
        if(isLoading() ){ return; };
        // Set before subscribing. Each callback, success or error, clears it, so later loadMore
        // calls are accepted again.
        setLoading(true);
        Observable.create(new NoArgSubscribe<List<SearchLabelHistoryData>>() {
            @Override
            public List<SearchLabelHistoryData> compute() throws Exception {
               return AppContext.getInstance().getOrCreate(SearchLabelHistoryRepository.class).findRecent(typeId,pageSize);
            }
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(data -> onMoreLoaded(data),
                throwable -> onMoreError(throwable));
    }

}
