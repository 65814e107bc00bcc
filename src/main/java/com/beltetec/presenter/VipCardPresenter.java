/*
 * Claims a VIP card through the shared TopicRepository from TopicCache and reports the result or
 * the error to a VipCardView on the main thread. The inherited loading flag drops repeat claims
 * while one is pending. isVip answers from the ScoreHolder singleton without any request.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.app.cache.topic.TopicCache;
import com.beltetec.b.a.repository.TopicRepository;
import com.beltetec.haoduo.lifecycle.holder.ScoreHolder;
import com.beltetec.haoduo.request.data.cbdata.CbVipCardResult;

import io.reactivex.annotations.NonNull;

public class VipCardPresenter extends ViewPresenter<VipCardView> {

    public VipCardPresenter(VipCardView iView) {
        super(iView);
    }

    public TopicRepository getRepository() {
        return TopicCache.getInstance().getTopicRepository();
    }

    public void loadVipCard() {
        if (isLoading()) {
            return;
        }
        setLoading(true);
        getRepository().claimVipCard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.observers.DisposableObserver<CbVipCardResult>() {
                    @Override
                    public void onNext(@NonNull CbVipCardResult cbVipCardResult) {
                        // The flag is cleared before the view is told, so the view may trigger
                        // another claim from its callback.
                        setLoading(false);
                        if (view != null) {
                            view.setGetVipCardResult(cbVipCardResult);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        setLoading(false);
                        if (view != null) {
                            view.setGetVipCardError(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public boolean isVip() {
        // Reads ScoreHolder's score-enabled state; nothing in this class updates it after a claim
        // succeeds.
        return ScoreHolder.getInstance().isScoreEnabled();
    }
}
