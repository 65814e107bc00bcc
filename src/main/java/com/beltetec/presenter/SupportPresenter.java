/*
 * Sends a support action for an item through the static CosplayUserRepository.supportComment. The
 * returned comment or the error goes to a SupportView on the Android main thread. No loading flag
 * is used, so each call issues its own request even while an earlier one is still pending.
 */
package com.beltetec.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.beltetec.b.a.repository.CosplayUserRepository;
import com.beltetec.haoduo.request.data.cbdata.SupportItem;
import com.beltetec.haoduo.request.data.cbdata.cosplay.CbCosplaySupportComment;

import io.reactivex.observers.DisposableObserver;

public class SupportPresenter extends ViewPresenter<SupportView> {

    public SupportPresenter(SupportView supportView) {
        super(supportView);
    }

    public void submitSupport(String id, SupportItem supportItem, String message) {
        // id, item and message are passed through unchanged; the presenter does no checking of its
        // own.
        CosplayUserRepository.supportComment(id,supportItem,message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<CbCosplaySupportComment>() {
                    @Override
                    public void onNext(CbCosplaySupportComment comment) {
                        if(null!=view){
                            view.supportOk(comment);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        if(null!=view){
                            view.supportError(error);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
