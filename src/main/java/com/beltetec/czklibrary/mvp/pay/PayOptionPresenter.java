package com.beltetec.czklibrary.mvp.pay;

import com.beltetec.czklibrary.api.CzkClient;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * 用余额购买章节, 结果按 PayOptionView.payResult 的代码回给界面
 */
public class PayOptionPresenter extends PayPresenter {

    private PayOptionContract.PayOptionView view;
    private Disposable payDisposable;

    public PayOptionPresenter(PayOptionContract.PayOptionView view) {
        super(view);
        this.view = view;
    }

    public void requestChapterPay(String storyId, String chapterId, int price) {
        if (payDisposable != null) {
            payDisposable.dispose();
        }
        payDisposable = CzkClient.getApi().purchaseChapter(storyId, chapterId, price)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody body) {
                        if (view != null) {
                            view.payResult(6, "", "paid");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view == null) {
                            return;
                        }
                        view.payResult(errorCode(throwable), String.valueOf(throwable.getMessage()), "unpaid");
                    }
                });
    }

    /** A failed payment from the balance as its result code: 2 not signed in, 3 balance too low, 7 no network, else 0. */
    static int errorCode(Throwable throwable) {
        if (throwable instanceof HttpException) {
            int http = ((HttpException) throwable).code();
            return http == 401 ? 2 : http == 402 ? 3 : 0;
        }
        return throwable instanceof IOException ? 7 : 0;
    }

    @Override
    public void detachView() {
        super.detachView();
        view = null;
        if (payDisposable != null) {
            payDisposable.dispose();
        }
    }
}
