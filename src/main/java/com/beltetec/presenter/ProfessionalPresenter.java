/*
 * Loads professional values from the loader shared through the TopicCache singleton and hands them
 * to a ProfessionalValueView on the Android main thread. loadProfessionals requests the next page
 * and reports it through onValuesLoaded, while refreshProfessionals reports through
 * onValuesUpdated. Both report failures through onValuesError, and the loading flag lets only one
 * of the two run at a time.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.repository.ProfessionalValueLoader;
import com.beltetec.haoduo.request.data.cbentity.CbProfessionalValue;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class ProfessionalPresenter extends ViewPresenter<ProfessionalValueView> {

    public ProfessionalPresenter(ProfessionalValueView view) {
        super(view);
    }




    /**
     * Looked up on every call instead of stored; this presenter never destroys it.
     */
    public ProfessionalValueLoader getService(){
        return TopicCache.getInstance().getProfessionalValueLoader();
    }


    public void loadProfessionals() {
        // Returns without effect while a request is pending; the flag is reset only in onNext or
        // onError.
        if (isLoading()) return;
        setLoading(true);
        getService()
                .loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<CbProfessionalValue>>() {
                    @Override
                    public void onNext(@NonNull List<CbProfessionalValue> values) {
                        // The view may be null after onDestroy; the flag is still cleared so later
                        // loads can run.
                        if (view != null)view.onValuesLoaded(values);
                        setLoading(false);
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view != null)view.onValuesError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshProfessionals(boolean force) {
        if (isLoading()) return;
        setLoading(true);
        getService()
                .refresh(force)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<CbProfessionalValue>>() {
                    @Override
                    public void onNext(@NonNull List<CbProfessionalValue> values) {
                        // Refresh results go to onValuesUpdated rather than onValuesLoaded.
                        if (view != null)view.onValuesUpdated(values);
                        setLoading(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view != null)view.onValuesError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
