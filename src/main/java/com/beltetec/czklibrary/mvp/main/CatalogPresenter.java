/*
 * Loads the home page catalog list from the server and passes it to a small view interface
 * declared here. Each load disposes the previous request. destroy both drops the view and
 * disposes, so a late response never reaches a destroyed screen.
 */
package com.beltetec.czklibrary.mvp.main;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.cbentity.CbCatalogData;
import com.beltetec.czklibrary.data.config.CbCatalogTypeData;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页的分类(目录)列表
 */
public class CatalogPresenter {

    public interface CatalogView {
        void onCatalogsLoaded(List<CbCatalogData> data);

        void loadError(String msg);
    }

    private CatalogView view;
    private Disposable disposable;

    public CatalogPresenter(CatalogView view) {
        this.view = view;
    }

    public void load() {
        if (disposable != null) {
            // Repeated load calls leave only the latest request running.
            disposable.dispose();
        }
        disposable = CzkClient.getApi().getCatalogs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CbCatalogTypeData>() {
                    @Override
                    public void accept(CbCatalogTypeData data) {
                        // A response whose catalog list is null calls neither callback, so the
                        // view hears nothing in that case.
                        if (view != null && data.getCatalogs() != null) {
                            view.onCatalogsLoaded(data.getCatalogs());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            // String.valueOf turns a throwable without a message into the text
                            // "null" rather than a null argument.
                            view.loadError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    public void destroy() {
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
