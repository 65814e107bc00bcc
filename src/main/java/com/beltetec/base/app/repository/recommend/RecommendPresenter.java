/*
 * Connects a RecommendSubjectCallback view to a RecommendSubjectLoader that it creates itself.
 * Banners, the next page and a reload all run on the io scheduler and are delivered on the Android
 * main thread. The two subject loads share the base class's loading flag: a call made while one is
 * in flight is dropped. That flag is cleared in onNext or onError. Every callback checks view for
 * null, so results that arrive after the view is gone are discarded.
 */
package com.beltetec.base.app.repository.recommend;

import com.beltetec.presenter.ViewPresenter;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendBannerData;
import com.beltetec.haoduo.request.data.cbdata.app.AppRecommendSubjectData;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

public class RecommendPresenter extends ViewPresenter<RecommendSubjectCallback> {

    private RecommendSubjectLoader subjectLoader;


    public RecommendPresenter(RecommendSubjectCallback callback) {
        super(callback);
        this.subjectLoader = new RecommendSubjectLoader();
    }

    public RecommendSubjectLoader getSubjectLoader() {
        return subjectLoader;
    }

    /**
     * Banner loading ignores the loading flag and swallows errors. It can run next to a subject
     * load, and a failure leaves the view without a banner callback.
     */
    public void loadBanners() {
        getSubjectLoader().loadBanners()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<List<AppRecommendBannerData>>() {
                @Override
                public void onNext(List<AppRecommendBannerData> appRecommendBannerData) {
                    if (view != null) {
                        view.onBannersLoaded(appRecommendBannerData);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });

    }

    public void loadMoreSubjects() {
        // Drops this request while another subject load is marked as running. This keeps two pages
        // from being appended at the same time.
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSubjectLoader().loadNextPageAsync()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<List<AppRecommendSubjectData>>() {
                @Override
                public void onNext(List<AppRecommendSubjectData> appRecommendSubjectData) {
                    if (view != null) {
                        // Each next page is appended to the view through addDatas.
                        view.addDatas(appRecommendSubjectData);
                    }
                    setLoading(false);
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.loadingError(e);
                    }
                    setLoading(false);
                }

                @Override
                public void onComplete() {
                }
            });

    }

    /**
     * needForce is passed to reloadAsync unchanged. The result replaces the view's list through
     * resetDatas instead of being appended.
     */
    public void refreshSubjects(boolean needForce) {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getSubjectLoader().reloadAsync(needForce)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DisposableObserver<List<AppRecommendSubjectData>>() {
                @Override
                public void onNext(List<AppRecommendSubjectData> appRecommendSubjectData) {
                    if (view != null) {
                        view.resetDatas(appRecommendSubjectData);
                    }
                    setLoading(false);
                }


                @Override
                public void onError(Throwable e) {
                    // On failure the error goes to the view and the flag is cleared, so a later
                    // call can retry.
                    if (view != null) {
                        view.loadingError(e);
                    }
                    setLoading(false);
                }


                @Override
                public void onComplete() {
                }
            });

    }
}
