/*
 * Loads the activity list through the ActivityLoader held by the DataManager singleton, then hands
 * either the result or the error to an ActivityView on the Android main thread. The inherited
 * loading flag allows one request at a time. It is set before subscribing and cleared by whichever
 * callback ends the request.
 */
package com.beltetec.presenter;

import com.beltetec.app.cache.topic.DataManager;
import com.beltetec.b.a.repository.ActivityLoader;
import com.beltetec.haoduo.request.data.cbdata.CbActivityData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ActivityPresenter extends ViewPresenter<ActivityView> {

    public ActivityPresenter(ActivityView iView) {
        super(iView);
    }

    private ActivityLoader getRepository() {
        return DataManager.getInstance().getActivityLoader();
    }

    public void loadActivities(boolean refresh) {
        // A call made while a load is pending is dropped, not queued.
        if (isLoading()) {
            return;
        }

        setLoading(true);
        getRepository().loadAsync(refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActivitiesLoaded, this::onLoadError);
    }

    private void onActivitiesLoaded(List<CbActivityData> activities) throws Exception {
        if (view != null) {
            view.onActivities(activities);
        }
        setLoading(false);
    }

    private void onLoadError(Throwable throwable) throws Exception {
        if (view != null) {
            view.onActivitiesError(throwable);
        }
        setLoading(false);
    }
}
