package com.beltetec.presenter;

import com.beltetec.app.cache.topic.DataManager;
import com.beltetec.b.a.repository.DonateInfoRepository;
import com.beltetec.haoduo.request.data.cbdata.config.CbDonateInfoData;

import f.a.u.a;

import io.reactivex.annotations.NonNull;

public class DonateConfigPresenter extends ViewPresenter<DonateConfigView> {

    public DonateConfigPresenter(DonateConfigView view) {
        super(view);
    }

    /**
     * The donation info comes from the shared user cache in DataManager.
     */
    public DonateInfoRepository getRepository() {
        return DataManager.getInstance().getUserCache();
    }

    public void loadDonateConfig(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);

        // clearData is passed to the repository; while a load is running, calls are ignored.
        getRepository().getDonateInfo(clearData)
                .o(f.a.p.b.a.a())
                .a(new a<CbDonateInfoData>() {
                    @Override
                    public void onNext(@NonNull CbDonateInfoData config) {
                        if(null!=view){
                            view.getDonateConfigOk(config);
                        }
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
