/*
 * Lets the user pick one of five fixed income amounts from a three-column grid, with a one-unit
 * rate line above it and a submit button gated by the agreement checkbox. doBusiness fills in the
 * user's name, the rate line and a single-select IncomeAdapter. submitIncome checks the adapter's
 * selection before confirming with a toast. onActivityResult shows a success message when a
 * returning page sets result 111 with INTENT_USER_PAY_RESULT equal to 1.
 */
package com.beltetec.czklibrary.mvp.pay;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.adapter.IncomeAdapter;
import com.beltetec.czklibrary.data.uidata.IncomeAmountData;
import com.beltetec.czklibrary.util.ui.DensityUtil;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.view.decoration.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户收益：转本币
 */
public class ActivityUserChangeIncome extends BaseMainActivity {
    RecyclerView recyclerView;
    CheckBox agreementCheckBox;
    TextView payButton;
    TextView amountText;
    TextView unitMoneyText;
    TextView userMoneyText;
    IncomeAdapter incomeAdapter;

    @Override
    protected int getLayoutRes() {
        // Uses the same layout as ActivityUserRecharge, so both pages bind the same view ids.
        return R.layout.czk_activity_user_charge;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.czk_title_income_2_money);

        userMoneyText =(TextView) findViewById(R.id.tv_user_money);
        payButton=(TextView) findViewById(R.id.tv_pay);
        // Relabels the shared pay button for this page; the recharge page keeps the layout's text.
        payButton.setText(R.string.czk_trans_money_now);
        amountText=(TextView) findViewById(R.id.tv_unit_amount);
        unitMoneyText=(TextView) findViewById(R.id.tv_unit_money);
        agreementCheckBox=(CheckBox) findViewById(R.id.cb_pay_agreement);

        recyclerView=(RecyclerView) findViewById(R.id.rv_list);
        // The grid has three columns and the spacing decoration is given the same count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // 15dp is converted to pixels once and passed as both spacing arguments of the decoration.
        int itemSpace = DensityUtil.dp2px(mActivity,15);
        recyclerView.addItemDecoration(new GridSpacingDecoration(3, itemSpace, 0, itemSpace));

    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        payButton.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);

        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                payButton.setEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_user_agreement) {
            showToast(getString(R.string.czk_user_pay_agreement));
        } else if (id == R.id.tv_pay) {
            submitIncome();
        }
    }


    private void submitIncome() {
        // incomeAdapter is created in doBusiness; a null result means no amount is picked, and a
        // toast asks for one.
        IncomeAmountData amountData = incomeAdapter.getSelectedAmount();
        if (amountData == null) {
            showToast(getString(R.string.czk_please_select_recharge_num));
            return;
        }

        // Rejects zero or negative amounts, e.g. 0 shows the warning and stops; an amount that
        // passes both checks leads to a confirmation toast.
        if (amountData.getSy_amount() <= 0) {
            showToast(getString(R.string.czk_recharge_num_more_than_0));
            return;
        }

        showToast("添加中，立即转金");

    }

    private void showIncomeAmount() {
        // A one-unit IncomeAmountData is built only for the rate line; the leading space and
        // equals sign join the two text views into a single "amount unit = amount unit" line.
        IncomeAmountData amountData = new IncomeAmountData(1);
        amountText.setText(amountData.getSy_amount() + amountData.getSy_unit());
        unitMoneyText.setText(" ="+amountData.getZkb_amount() + amountData.getZkb_unit());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 110
                && resultCode == 111 && data != null) {
            // A missing extra reads as 0, so only an explicit 1 shows the success toast; the code
            // 111 and this extra key match what ActivityUserPay.finishWithResult sets.
            int result = data.getIntExtra("INTENT_USER_PAY_RESULT", 0);
            if (result == 1) {
                showToast(getString(R.string.czk_recharge_ok));
            }
        }
    }

    @Override
    protected void doBusiness() {
        // userMoneyText shows the user's name from getUserInfo, not an amount.
        userMoneyText.setText(getUserInfo().getName());
        showIncomeAmount();

        incomeAdapter = new IncomeAdapter(this);
        // With multi-select off, getSelectedAmount in submitIncome has at most one item to report;
        // the five amounts from 100 to 9800 are fixed here rather than loaded.
        incomeAdapter.setMultiSelect(false);
        List<IncomeAmountData> amountDataList = new ArrayList<>();
        amountDataList.add(new IncomeAmountData(100));
        amountDataList.add(new IncomeAmountData(600));
        amountDataList.add(new IncomeAmountData(1200));
        amountDataList.add(new IncomeAmountData(3000));
        amountDataList.add(new IncomeAmountData(9800));

        incomeAdapter.setData(amountDataList);
        recyclerView.setAdapter(incomeAdapter);
    }

    @Override
    protected void uiDestroy() {

    }
}
