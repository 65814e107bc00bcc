/*
 * Gives pay pages a lazily created PayPresenter. refreshPayStatus asks it for the user's amount,
 * and the two result callbacks do nothing unless a subclass overrides them. uiDestroy detaches and
 * drops the presenter, so a later call creates a new one.
 */
package com.beltetec.czklibrary.mvp.pay;

import com.beltetec.czklibrary.data.uidata.UiUserAmountData;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;

public abstract class BasePayActivity extends BaseMainActivity implements PayContract.PayView{

    private PayPresenter payPresenter;
    public PayPresenter getPayPresenter() {
        if (payPresenter == null) {
            payPresenter = new PayPresenter(this);
        }
        return payPresenter;
    }

    protected void refreshPayStatus(){
        getPayPresenter().queryUserAmount();
    }

    @Override
    public void loadError(String error) {
        showToast(error);
    }

    @Override
    protected void uiDestroy() {
        if(payPresenter!=null){
            payPresenter.detachView();
            payPresenter=null;
        }
    }

    @Override
    public void queryUserAmountOk(UiUserAmountData dataObject) {
    }

    @Override
    public void queryUserAmountError(String error) {
    }
}
