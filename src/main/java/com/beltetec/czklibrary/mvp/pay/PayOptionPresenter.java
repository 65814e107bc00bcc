/*
 * Buys a chapter from the balance on an io thread and reports on the main thread: success as code
 * 6 with status paid, any failure as errorCode's mapping with status unpaid. It extends
 * PayPresenter so the same view also gets balance queries, and RewardPresenter shares errorCode.
 */
package com.beltetec.czklibrary.mvp.pay;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.oacguaa.cbdata.CbErrorData;
import com.beltetec.oacguaa.sdk.RequestCodeException;
import com.beltetec.oacguaa.sdk.RequestErrorException;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * 用余额购买章节, 结果按 PayOptionView.payResult 的代码回给界面
 */
public class PayOptionPresenter extends PayPresenter {

    /**
     * A separate typed reference to the view, since the base class keeps its own as a private
     * PayView.
     */
    private PayOptionContract.PayOptionView view;
    private Disposable payDisposable;

    public PayOptionPresenter(PayOptionContract.PayOptionView view) {
        super(view);
        this.view = view;
    }

    public void requestChapterPay(String storyId, String chapterId, int price) {
        // Disposing the previous payment subscription means only the latest request's result
        // reaches the view.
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

    /** A failed payment from the balance as its result code: 2 not signed in, 3 balance too low, 7 no network, else 0.
     * The story client's interceptor hands a refused call on as RequestErrorException (the server's error) or RequestCodeException (2 sign-in refused, 24 offline). */
    static int errorCode(Throwable throwable) {
        // The two request exceptions are checked before IOException, so if either is an
        // IOException subtype its own mapping wins. Example: RequestErrorException with error
        // insufficient_balance gives 3, and with no error data gives 0; RequestCodeException with
        // code 2 gives 2; a SocketTimeoutException, being an IOException, gives 7.
        if (throwable instanceof RequestErrorException) {
            CbErrorData data = ((RequestErrorException) throwable).getCbErrorData();
            return data != null && "insufficient_balance".equals(data.getError()) ? 3 : 0;
        }
        if (throwable instanceof RequestCodeException) {
            int code = ((RequestCodeException) throwable).getCode();
            return code == 2 ? 2 : code == 24 ? 7 : 0;
        }
        return throwable instanceof IOException ? 7 : 0;
    }

    @Override
    public void detachView() {
        // The base teardown first stops the balance query; then the view is dropped and the
        // payment disposed, so no result reaches the view.
        super.detachView();
        view = null;
        if (payDisposable != null) {
            payDisposable.dispose();
        }
    }
}
