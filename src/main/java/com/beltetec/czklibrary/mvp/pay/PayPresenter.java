/*
 * Queries the user balance asynchronously: the request runs on an io thread, and on the main
 * thread the result is stored in UserInfoManager and then handed to the view. One subscription is
 * held at a time, and detachView drops the view and cancels that subscription.
 */
package com.beltetec.czklibrary.mvp.pay;

import com.beltetec.czklibrary.api.CzkClient;
import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.user.UserInfoManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 查询用户金额, 查到后记在 UserInfoManager
 */
public class PayPresenter {

    private PayContract.PayView view;
    private Disposable disposable;

    public PayPresenter(PayContract.PayView view) {
        this.view = view;
    }

    public void queryUserAmount() {
        // A new query cancels the previous one, so an older answer cannot overwrite a newer one.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = CzkClient.getApi().getUserAmount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UiUserAmountData>() {
                    @Override
                    public void accept(UiUserAmountData data) {
                        // Stored before the view is told, so the view can read the new amount from
                        // UserInfoManager inside its callback.
                        UserInfoManager.getInstance().setUserAmount(data);
                        if (view != null) {
                            view.queryUserAmountOk(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (view != null) {
                            view.queryUserAmountError(String.valueOf(throwable.getMessage()));
                        }
                    }
                });
    }

    public void detachView() {
        view = null;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
