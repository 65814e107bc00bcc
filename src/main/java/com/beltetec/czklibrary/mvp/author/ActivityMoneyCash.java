/*
 * Withdrawal form: the user picks one of three channels, fills that channel's account field,
 * enters an amount and, with the agreement box checked, submits. selectedChannel holds the choice
 * as 1, 2 or 3, and doBusiness sets it to 1. selectChannel keeps the three layouts' selected
 * states, the channel label and the focused account field in step. The amount field inserts
 * thousands separators while the user types, and checkAmount strips them again before parsing.
 */
package com.beltetec.czklibrary.mvp.author;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.ui.acitivity.base.BaseMainActivity;
import com.beltetec.czklibrary.ui.acitivity.navigator.ActivityNavigator;
import com.beltetec.czklibrary.update.AppConfigManager;

/**
 * @功能描述 : 收益提现 页面
 */

public class ActivityMoneyCash extends BaseMainActivity {


    private TextView commitButton;
    private TextView channelText;
    private CheckBox agreementCheck;

    private EditText amountEdit;//提现金额

    private View wxLayout;
    private View qqLayout;
    private View zfbLayout;

    private EditText wxEdit;
    private EditText qqEdit;
    private EditText zfbEdit;

    /**
     * 0 means no channel is selected, which lets the first selectChannel(1) from doBusiness get
     * past the same-channel early return.
     */
    private int selectedChannel = 0;

    @Override
    protected int getLayoutRes() {
        return R.layout.czk_activity_money_cash;
    }

    @Override
    protected void initViews() {
        TextView textTitle = (TextView) findViewById(R.id.tv_title);
        textTitle.setText(R.string.czk_earning_crash);


        agreementCheck = (CheckBox) findViewById(R.id.cb_pay_agreement);
        commitButton = (TextView) findViewById(R.id.tv_commit_cash);
        channelText = (TextView) findViewById(R.id.tv_cash_channel);

        //提现金额
        amountEdit = (EditText) findViewById(R.id.et_input_cash_money);


        wxLayout = findViewById(R.id.ll_cash_wx);
        qqLayout = findViewById(R.id.ll_cash_qq);
        zfbLayout = findViewById(R.id.ll_cash_zfb);


        wxEdit = (EditText) findViewById(R.id.et_cash_wx);
        qqEdit = (EditText) findViewById(R.id.et_cash_qq);
        zfbEdit = (EditText) findViewById(R.id.et_cash_zfb);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        zfbLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        findViewById(R.id.tv_user_recharge_agreement).setOnClickListener(this);

        // Registered before setChecked(true), so a box that starts unchecked enables the commit
        // button through this listener.
        agreementCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commitButton.setEnabled(isChecked);
            }
        });
        agreementCheck.setChecked(true);


        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats only when the change altered the length. The setText below re-enters
                // this method, and the nesting stops once setText replaces text with text of the
                // same length.
                if (count != before) { // 每三位数字插入一个逗号
                    String rs = "";
                    String text = s.toString().replace(",", "");
                    // Commas are stripped first so the grouping is recomputed from the bare
                    // digits. times is the number of commas to insert, and a length divisible by 3
                    // needs one fewer.
                    int times = text.length() / 3;

                    // Text shorter than 3 characters is left as it is.
                    if (text.length() >= 3) {
                        int numLength = 3;
                        if (text.length() % 3 == 0) {
                            times = text.length() / 3 - 1;
                            numLength = 3;
                        } else {
                            numLength = text.length() % 3;
                        }

                        // Each pass adds the leading group plus a comma, then the rest of the
                        // current 3-character block, and drops 3 characters. Example "1234567":
                        // numLength 1 and times 2. Pass 1 gives "1,23" and leaves "4567"; pass 2
                        // gives "1,234,56" and leaves "7", so the result is "1,234,567".
                        for (int i = 0; i < times; i++) {
                            rs += text.substring(0, numLength) + ",";
                            rs += text.substring(numLength, 3);
                            text = text.substring(3, text.length());
                        }
                        rs += text;
                        amountEdit.setText(rs);
                    }
                }
                // setText resets the cursor, so it is moved back to the end after any reformat.
                amountEdit.setSelection(amountEdit.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    @Override
    protected void onViewClick(View v, int id) {
        if (id == R.id.iv_back) {
            onBackPressed();
            return;
        }
        // Validates the account of the selected channel and the amount before showing the request toast.
        if (id == R.id.tv_commit_cash) {
            // && short-circuits, so the amount is checked only after the account passes, and at
            // most one error toast appears.
            if (checkSelectedAccount() && checkAmount()) {
                showToast("申请提现");
            }
            return;
        }


        if (id == R.id.tv_user_recharge_agreement) {
            ActivityNavigator.openWebPage(mActivity
                    , AppConfigManager.getInstance().getConfig().getUser_agreement().getPay());
            return;
        }



        // Channel codes are 1 for the wx layout, 2 for qq and 3 for zfb; checkSelectedAccount uses
        // the same numbers to pick the account field.
        if (id == R.id.ll_cash_wx) {
            selectChannel(1);
            return;
        }
        if (id == R.id.ll_cash_qq) {
            selectChannel(2);
            return;
        }
        if (id == R.id.ll_cash_zfb) {
            selectChannel(3);
            return;
        }
    }

    @Override
    protected void doBusiness() {
        selectChannel(1);
    }

    @Override
    protected void uiDestroy() {

    }

    /**
     * Selecting the current channel again does nothing. Each known code marks only its own layout
     * selected, sets the label and focuses that channel's account field. Any other code clears all
     * three layouts and the label without moving focus.
     */
    private void selectChannel(int channel) {
        if (selectedChannel == channel) {
            return;
        }
        if (channel == 1) {
            wxLayout.setSelected(true);
            qqLayout.setSelected(false);
            zfbLayout.setSelected(false);
            channelText.setText(R.string.czk_wallet_wx);
            selectedChannel = channel;
            wxEdit.requestFocus();
        } else if (channel == 2) {
            wxLayout.setSelected(false);
            qqLayout.setSelected(true);
            zfbLayout.setSelected(false);
            channelText.setText(R.string.czk_wallet_qq);
            selectedChannel = channel;
            qqEdit.requestFocus();
        } else if (channel == 3) {
            wxLayout.setSelected(false);
            qqLayout.setSelected(false);
            zfbLayout.setSelected(true);
            channelText.setText(R.string.czk_wallet_zfb);
            selectedChannel = channel;
            zfbEdit.requestFocus();
        } else {
            wxLayout.setSelected(false);
            qqLayout.setSelected(false);
            zfbLayout.setSelected(false);
            channelText.setText(R.string.empty);
            selectedChannel = channel;
        }
    }

    /**
     * Separator commas are removed before parsing, and empty or unparsable text counts as 0. The
     * !(value > 0) form also rejects NaN, so only positive amounts pass. Example: "1,234.5"
     * becomes 1234.5 and passes, while "" becomes 0 and fails.
     */
    private boolean checkAmount() {
        String amount = amountEdit.getText().toString().replace(",", "").trim();
        double value = 0;
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (!(value > 0)) {
            showToast("请输入提现金额");
            return false;
        }
        return true;
    }

    private boolean checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            showToast(getString(R.string.czk_input_account));
            return false;
        }
        return true;
    }

    /**
     * An unknown selectedChannel leaves the account empty, so checkAccount rejects it with the
     * input-account toast.
     */
    private boolean checkSelectedAccount() {
        String account = "";
        if (selectedChannel == 1) {
            account = wxEdit.getText().toString().trim();
        } else if (selectedChannel == 2) {
            account = qqEdit.getText().toString().trim();
        } else if (selectedChannel == 3) {
            account = zfbEdit.getText().toString().trim();
        }
        return checkAccount(account);
    }
}
