/*
 * Searches labels by keyword on a new background thread through LabelRepository and hands the
 * result to a LabelListView on the Android main thread. Each loadLabels call stamps a request id
 * and disposes the previous subscription, so a slower earlier search cannot overwrite a newer one.
 * Failures only clear the loading flag.
 */
package com.beltetec.base.core.presenter.label;

import android.annotation.SuppressLint;

import com.beltetec.b.a.c.dao.LabelRepository;
import com.beltetec.presenter.ViewPresenter;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.db.data.LabelData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class LabelPresenter  extends ViewPresenter<LabelListView> {
    /**
     * Subscription of the search in flight; every loadLabels call replaces it.
     */
    private Disposable disposable;
    private long requestId=0L;

    public LabelPresenter(LabelListView view ) {
        super(view);

    }

    /**
     * The view is not told about the failure; only the loading flag from ViewPresenter is cleared.
     */
    private void onLabelsError(Throwable throwable) throws Exception {
        setLoading(false);
    }

    // Only the result of the latest request is delivered to the view
    private void onLabelsLoaded(long request, List<LabelData> labels) throws Exception {
            if(view!=null&&request==requestId){
                view.resetList(labels);
            }
            setLoading(false);
    }


    @SuppressLint("CheckResult")
    public void loadLabels(final String keyword) {
        // Stamps both the field and a local copy. The lambda below captures the copy, so
        // onLabelsLoaded can compare it with whatever id is newest by then.
        long request=requestId=System.currentTimeMillis();
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
        }
        disposable=Observable.create(new NoArgSubscribe<List<LabelData>>() {
            @Override
            public List<LabelData> compute() throws Exception {
                // Runs on the scheduler passed to subscribeOn, not on the main thread; results are
                // delivered through observeOn.
                return AppContext.getInstance().getOrCreate(LabelRepository.class).searchByLabel(keyword);
            }
        })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(labelData -> onLabelsLoaded(request,labelData),
                throwable -> onLabelsError(throwable));
}}
