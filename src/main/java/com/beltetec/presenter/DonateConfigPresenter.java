/*
 * Fetches the donation configuration through the shared repository and reports it to a
 * DonateConfigView on the Android main thread. The repository is looked up on every call rather
 * than stored. A loading flag drops repeated requests until the current one ends in a value or an
 * error.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.DataManager;
import com.beltetec.b.a.repository.DonateInfoRepository;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;

import io.reactivex.observers.DisposableObserver;

import io.reactivex.annotations.NonNull;

public class DonateConfigPresenter extends ViewPresenter<DonateConfigView> {

    public DonateConfigPresenter(DonateConfigView view) {
        super(view);
    }

    /**
     * The donation info comes from the shared DonateInfoRepository in DataManager.
     */
    public DonateInfoRepository getRepository() {
        return DataManager.getInstance().getDonateInfoRepository();
    }

    public void loadDonateConfig(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);

        // clearData goes to the repository unchanged, and the presenter keeps no copy of the
        // configuration.
        getRepository().getDonateInfo(clearData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CbDonateInfoData>() {
                    @Override
                    public void onNext(@NonNull CbDonateInfoData config) {
                        if(null!=view){
                            view.getDonateConfigOk(config);
                        }
                        // The flag is cleared only after the view has the data, so a reload
                        // requested from within getDonateConfigOk is skipped.
                        setLoading(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable ex) {
                        if(null!=view){
                            view.getDonateConfigError(ex);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
