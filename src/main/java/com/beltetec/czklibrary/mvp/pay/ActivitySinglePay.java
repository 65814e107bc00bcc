/*
 * Shows a checkout page for a parcelable order read from INTENT_USER_PAY_DATA, with its amount,
 * its unit and a choice of three pay channels. initData rejects a missing order or a value of zero
 * or less. doBusiness fills in the amount and preselects channel 1. Row clicks switch channels
 * through selectPayChannel, which keeps exactly one channel checkbox checked. The commit button's
 * enabled state follows the agreement checkbox, and a commit tap shows a message.
 */
package com.beltetec.czklibrary.mvp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.UiPayRmbOrder;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.update.AppConfigManager;

/**
 * 支付页面
 */
@Deprecated
public class ActivitySinglePay extends BaseMainActivity {
    private UiPayRmbOrder payOrder;
    private CheckBox agreementCheckBox, wxCheckBox, qqCheckBox, zfbCheckBox;
    private TextView commitButton, amountText, unitText, payChannelText;
    /**
     * Holds the last applied channel and is read only by selectPayChannel; -1 means none has been
     * applied yet.
     */
    private int selectChannelValue = -1;//选种的支付通道

    @Override
    protected boolean initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent, so a rebuilt page keeps the same order.
        if (savedInstanceState != null) {
            payOrder = savedInstanceState.getParcelable("INTENT_USER_PAY_DATA");
        } else {
            Intent intent = getIntent();
            payOrder = intent.getParcelableExtra("INTENT_USER_PAY_DATA");
        }

        if (payOrder == null) {
            return false;
        }

        // Checked before any view is bound, so updateAmountView never shows a zero or negative
        // amount; e.g. a value of 0 shows the warning toast and returns false.
        if (payOrder.getValue() <= 0) {
            showToast(getString(R.string.czk_pay_num_less_than_0));
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_pay_statu;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_checkstand);

        agreementCheckBox = (CheckBox) findViewById(R.id.cb_pay_agreement);
        wxCheckBox = (CheckBox) findViewById(R.id.ck_pay_wx);
        qqCheckBox = (CheckBox) findViewById(R.id.ck_pay_qq);
        zfbCheckBox = (CheckBox) findViewById(R.id.ck_pay_zfb);
        commitButton = (TextView) findViewById(R.id.tv_commit_cash);
        amountText = (TextView) findViewById(R.id.tv_amount_num);
        unitText = (TextView) findViewById(R.id.tv_unit);
        payChannelText = (TextView) findViewById(R.id.tv_select_pay_channel);

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        commitButton.setOnClickListener(this);
        findViewById(R.id.tv_user_recharge_agreement).setOnClickListener(this);

        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_zfb).setOnClickListener(this);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Commit is enabled only while the agreement box is checked; its state before the
                // first change comes from the layout.
                commitButton.setEnabled(isChecked);
            }
        });

    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_commit_cash) {
            showToast(getString(R.string.czk_commit_pay));
        } else if (id == R.id.tv_user_recharge_agreement) {
            // The link comes from the current app config, so the config and its user agreement
            // entry must be loaded before this row is tapped.
            ActivityNavigator.openWebPage(mActivity, AppConfigManager.getInstance().getConfig().getUser_agreement().getPay());
        } else if (id == R.id.ll_wx) {
            selectPayChannel(1);
        } else if (id == R.id.ll_qq) {
            selectPayChannel(2);
        } else if (id == R.id.ll_zfb) {
            selectPayChannel(3);
        }
    }

    @Override
    protected void doBusiness() {
        updateAmountView();

        // Runs after the amount is filled in; because selectChannelValue starts at -1, this first
        // call always checks the channel 1 box.
        selectPayChannel(1);
    }

    @Override
    protected void uiDestroy() {

    }

    private void updateAmountView() {
        // The order value is shown as a plain number; the unit is shown in its own view.
        amountText.setText(String.valueOf(payOrder.getValue()));
        unitText.setText(payOrder.getUnit());
    }

    // 1：微信，2：QQ，3：支付宝
    private void selectPayChannel(int channel) {
        // Tapping the current channel again returns early, e.g. tapping the channel 2 row twice
        // changes the checkboxes only once. A value other than 1, 2 or 3 is stored but leaves the
        // checkboxes and the label as they were.
        if(selectChannelValue==channel){
            return;
        }
        selectChannelValue=channel;
        if (channel == 1) {
            // Each branch sets all three boxes, so exactly one stays checked whatever the previous
            // channel was, and the label shows the matching channel name.
            wxCheckBox.setChecked(true);
            qqCheckBox.setChecked(false);
            zfbCheckBox.setChecked(false);

            payChannelText.setText(R.string.czk_wx_pay);
        } else if (channel == 2) {
            wxCheckBox.setChecked(false);
            qqCheckBox.setChecked(true);
            zfbCheckBox.setChecked(false);

            payChannelText.setText(R.string.czk_qq_pay);
        } else if (channel == 3) {
            wxCheckBox.setChecked(false);
            qqCheckBox.setChecked(false);
            zfbCheckBox.setChecked(true);
            payChannelText.setText(R.string.czk_zfb_pay);
        }
    }


}
