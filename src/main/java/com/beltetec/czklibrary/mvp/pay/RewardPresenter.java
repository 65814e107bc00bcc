/*
 * Sends a reward for one storyboard on an io thread and reports on the main thread through
 * rewardResult: code 4 on success, otherwise PayOptionPresenter.errorCode's code for the failure.
 * The story and chapter ids are echoed back in both cases so the view can tell which chapter the
 * result belongs to.
 */
package com.beltetec.czklibrary.mvp.pay;

import com.beltetec.czklibrary.api.CzkClient;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 用余额打赏分镜, 结果按 RewardView.rewardResult 的代码回给界面
 */
public class RewardPresenter {

    private RewardContract.RewardView view;
    private Disposable disposable;

    public RewardPresenter(RewardContract.RewardView view) {
        this.view = view;
    }

    public void reward(final String storyId, final String chapterId, String storyboardId, int amount) {
        // Only the latest reward's result reaches the view; an earlier pending one is disposed
        // first.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = CzkClient.getApi().reward(storyId, chapterId, storyboardId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        if (view != null) {
                            view.rewardResult(4, "", storyId, chapterId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        view.rewardResult(PayOptionPresenter.errorCode(throwable), String.valueOf(throwable.getMessage()), storyId, chapterId);
                    }
                });
    }

    public void detachView() {
        // After this, results are dropped and the pending request's subscription is disposed.
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
