/*
 * Earnings summary screen that reuses the author-center layout. It shows three NumTextView
 * amounts, for available, total and cashed-out money, each set to a constant value in initViews.
 * The detail link opens the income record list for IncomeTypeData.ALL, and the cash link opens the
 * withdrawal page.
 */
package com.beltetec.czklibrary.mvp.author;

import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.IncomeTypeData;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.view.NumTextView;

/**
 * @功能描述 : 收益详情 页面
 */
public class ActivityEarningsDetail extends BaseMainActivity {

    private NumTextView availableMoney;
    private NumTextView totalMoney;
    private NumTextView cashMoney;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_author_center;
    }

    @Override
    protected void initViews() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(R.string.czk_earning_detail);

        availableMoney = (NumTextView) findViewById(R.id.tv_money_available);
        totalMoney = (NumTextView) findViewById(R.id.tv_money_totally);
        cashMoney = (NumTextView) findViewById(R.id.tv_money_cash);
        availableMoney.setNum(12121113333l);//可提现金额
        totalMoney.setNum(12121333333311l);//累计总收益
        cashMoney.setNum(1212333333333111l);//累计提现金额
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.tv_cash).setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v, int id) {
        // Each branch returns, so a click triggers at most one action, and unknown ids do nothing.
        if(id == R.id.iv_back){
            onBackPressed();
            return;
        }

        if(id == R.id.tv_detail){//查看收益明细
            ActivityNavigator.openIncomeRecords(mActivity, IncomeTypeData.ALL);
            return;
        }

        if(id == R.id.tv_cash){//申请提现
            ActivityNavigator.openCashPage(mActivity);
            return;
        }

    }

    @Override
    protected void doBusiness() {
    }

    @Override
    protected void uiDestroy() {

    }
}
