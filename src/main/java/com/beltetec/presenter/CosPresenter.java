/*
 * Loads pages of AuthorDetail entries for one owner and delivers them to a CosDataView:
 * loadFirstPage appends the next page, while refreshPage reloads and replaces the list. The loader
 * is fetched from the PicCacheManager singleton by owner id on first use and then kept in this
 * presenter. A loading flag stops overlapping requests, and both the success and error callbacks
 * clear it after reporting to the view.
 */
package com.beltetec.presenter;

import com.beltetec.app.cache.topic.PicCacheManager;
import com.beltetec.b.a.repository.CosplayListLoader;
import com.beltetec.haoduo.request.data.uidata.AuthorDetail;

import f.a.u.a;

import java.util.List;

public class CosPresenter extends ViewPresenter<CosDataView<AuthorDetail>> {

    private CosplayListLoader cosRepository;
    private String ownerId;

    public CosPresenter(final CosDataView<AuthorDetail> view,String ownerId) {
        super(view);
        this.ownerId=ownerId;
    }

    public CosplayListLoader getRepository() {
        if (null == cosRepository) {
            cosRepository = PicCacheManager.getInstance().getOrCreateStoreSource(ownerId);
        }
        return cosRepository;
    }


    public void loadFirstPage() {
        if (isLoading()) {
            return;
        }
        setLoading(true);

        // Calls loadNextPageAsync, so which page arrives depends on the loader's position; the
        // results are appended through addCosDatas.
        getRepository().loadNextPageAsync()
                .o(f.a.p.b.a.a())
                .a(new a<List<AuthorDetail>>() {
                    @Override
                    public void onNext(List<AuthorDetail> authorDetails) {
                        if(null!=view){
                            view.addCosDatas(authorDetails);
                        }
                        // The flag is cleared after the view call, so a load started from inside
                        // addCosDatas is ignored.
                        setLoading(false);


                    }

                    @Override
                    public void onError(Throwable ex) {
                        if(null!=view){
                            view.loadingCosError(ex);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshPage(boolean clearData) {
        if (isLoading()) {
            return;
        }
        setLoading(true);


        // clearData is forwarded to reloadAsync, and the result replaces the view's list through
        // resetCosDatas rather than being appended.
        getRepository().reloadAsync(clearData)
                .o(f.a.p.b.a.a())
                .a(new a<List<AuthorDetail>>() {
                    @Override
                    public void onNext(List<AuthorDetail> authorDetails) {
                        if(null!=view){
                            view.resetCosDatas(authorDetails);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onError(Throwable ex) {
                        if(null!=view){
                            view.loadingCosError(ex);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
