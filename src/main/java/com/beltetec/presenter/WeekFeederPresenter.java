/*
 * Loads week feeder entries from the loader shared through the TopicCache singleton and delivers
 * them to a WeekFeederView on the Android main thread. loadWeekFeeders sends the next page to
 * showWeekFeeders, while refreshWeekFeeders sends its result to showMoreWeekFeeders. Both report
 * failures through showError, and the loading flag keeps the two calls from running at the same
 * time.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.repository.WeekFeederLoader;
import com.beltetec.haoduo.request.data.cbdata.CbWeekFeederData;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class WeekFeederPresenter extends ViewPresenter<WeekFeederView> {

    public WeekFeederPresenter(WeekFeederView view) {
        super(view);
    }




    /**
     * Looked up from TopicCache on each call; this presenter never destroys it.
     */
    public WeekFeederLoader getService(){
        return TopicCache.getInstance().getWeekFeederLoader();
    }


    public void loadWeekFeeders() {
        // Ignored while another load or refresh is pending; only onNext or onError clear the flag.
        if (isLoading()) return;
        setLoading(true);
        getService()
                .loadNextPage()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<CbWeekFeederData>>() {
                    @Override
                    public void onNext(@NonNull List<CbWeekFeederData> values) {
                        // The view can be null once onDestroy has run, so it is checked before
                        // use; the flag is reset regardless.
                        if (view != null)view.showWeekFeeders(values);
                        setLoading(false);
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view != null)view.showError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void refreshWeekFeeders(boolean force) {
        if (isLoading()) return;
        setLoading(true);
        getService()
                .refresh(force)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<List<CbWeekFeederData>>() {
                    @Override
                    public void onNext(@NonNull List<CbWeekFeederData> values) {
                        // Refresh results are delivered through showMoreWeekFeeders, not
                        // showWeekFeeders.
                        if (view != null)view.showMoreWeekFeeders(values);
                        setLoading(false);
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (view != null)view.showError(e);
                        setLoading(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
