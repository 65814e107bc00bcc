/*
 * Loads an AuthorInfo record for one id and hands it to a data view. getPager creates the
 * repository on first use and then reuses it, so every refresh goes through the same
 * CosplayUserRepository instance. Results arrive on the Android main thread. A loading flag stops
 * a second refresh while one is running, and both success and error clear it.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.b.a.repository.CosplayUserRepository;
import com.beltetec.haoduo.request.data.uidata.AuthorInfo;

import io.reactivex.observers.DisposableObserver;

public class AppDetailPresenter extends ViewPresenter<DataView<AuthorInfo>> {

    private CosplayUserRepository pager;
    private String appId;

    public AppDetailPresenter(String id, DataView<AuthorInfo> view) {
        super(view);
        appId = id;
    }

    public void refresh(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getPager().getUserInfoAsync(clearData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<AuthorInfo>() {
                    @Override
                    public void onNext(AuthorInfo info) {
                        if(null!=view){
                            view.setData(info);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if(null!=view){
                            view.getDataError(error);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public CosplayUserRepository getPager() {

        // Lazy creation relies on appId, which the constructor stores before any call can reach
        // here.
        if (null == pager) {
            pager = new CosplayUserRepository(appId);
        }
        return pager;
    }
}
