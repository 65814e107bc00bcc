/*
 * Holds the user's Paging value from getUserVipInfo in a lazily created SafeLiveData. refresh
 * loads it on an io thread when logged in and posts null otherwise. refreshIfEmpty triggers that
 * only while nothing is held, and the readers fall back to 0 or false.
 */
package com.beltetec.haoduo.lifecycle.holder;

import com.beltetec.network.api.ApiRequests;
import com.beltetec.app.store.AppContext;
import com.beltetec.haoduo.request.data.uidata.Paging;
import com.beltetec.lib.lifecycle.SafeLiveData;
import com.beltetec.librxjava.NoArgSubscribe;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

public class ScoreHolder extends BaseRefreshHolder {
    public static ScoreHolder getInstance() {
        return AppContext.getInstance().getOrCreate(ScoreHolder.class);
    }

    private SafeLiveData<Paging> scoreLiveData;

    private void onScoreLoaded(Paging score) throws Exception {
        getLiveData().postValue(score);
    }

    @Override
    public void refresh(boolean isLogin, String userId) {
        if (isLogin) {
            Observable.create(new NoArgSubscribe<Paging>() {
                        @Override
                        public Paging compute() throws Exception {
                            return fetchScore();
                        }
                    }).
                    subscribeOn(Schedulers.io()).subscribe(score -> onScoreLoaded(score), error -> {
                        // Keep the current value when loading fails.
                    });
        } else {
            // A logged-out refresh posts null, which also makes a later refreshIfEmpty reload.
            getLiveData().postValue(null);
        }
    }

    public void refreshIfEmpty() {
        Paging score = getLiveData().getValue();
        if (score == null) {
            // Uses the no-argument refresh, so login state is read from LoginUtil now. Posts are
            // asynchronous, so calls made before a load lands each start another request.
            refresh();
        }
    }

    public SafeLiveData<Paging> getLiveData() {
        if (scoreLiveData == null) {
            scoreLiveData = new SafeLiveData<>();
        }
        return scoreLiveData;
    }

    public int getScoreValue() {
        Paging score = getScore();
        if (score != null) {
            // The score is the Paging's index field; with no value held this returns 0.
            return score.getIndex();
        }
        return 0;
    }

    public Paging getScore() {
        return getLiveData().getValue();
    }

    public Paging fetchScore() throws IOException {
        return ApiRequests.getUserVipInfo();
    }

    public boolean hasScore() {
        // Unlike the other readers, this checks the field directly, so it never creates the
        // LiveData.
        return scoreLiveData != null && scoreLiveData.getValue() != null;
    }

    public boolean isScoreEnabled() {
        Paging score = getLiveData().getValue();
        if (score != null) {
            return score.isVisible();
        }
        return false;
    }
}
