/*
 * Sends the feedback text and contact to the server and reports the outcome on the main thread.
 * The response body is not read. Any successful response counts as success and yields
 * feedbackResult(true), while errors go to feedbackError.
 */
package com.beltetec.czklibrary.mvp.feedback;

import com.beltetec.czklibrary.api.CzkClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 把反馈内容与联系方式发给服务器
 */
public class FeedbackPresenter {

    private FeedbackContract.FeedbackView view;
    private Disposable disposable;

    public FeedbackPresenter(FeedbackContract.FeedbackView view) {
        this.view = view;
    }

    public void submit(String content, String contact) {
        // A second submit cancels the first, so only the latest submission reports back.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = CzkClient.getApi().sendFeedback(content, contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        if (view != null) {
                            // Never called with false; failures use feedbackError instead.
                            view.feedbackResult(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.feedbackError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    public void detach() {
        // The view is cleared before disposing, so nothing reaches a detached screen.
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
