/*
 * Shows the amount of one PayAmountData in a custom layout and lets the user tap the tv_wx or
 * tv_alipay row. The fragment itself is the click listener for both rows and reports the chosen
 * channel string, with the same amount data, to a PayChannelCallback.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.beltetec.czklibrary.R;
import com.beltetec.czklibrary.data.uidata.PayAmountData;

/**
 * 选择支付方式
 */
public class PayChannelDialog extends DialogFragment implements View.OnClickListener {

    public static final String CHANNEL_WX = "wx";
    public static final String CHANNEL_ALIPAY = "alipay";

    public interface PayChannelCallback {
        void onChannelSelected(DialogFragment dialog, PayAmountData amountData, String channel);
    }

    private PayAmountData amountData;
    private PayChannelCallback callback;

    public static PayChannelDialog show(FragmentActivity activity, PayAmountData amountData, PayChannelCallback callback) {
        PayChannelDialog dialog = new PayChannelDialog();
        dialog.amountData = amountData;
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), "PayChannelDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.czk_dialog_pay_channel, null);
        ((TextView) view.findViewById(R.id.tv_amount)).setText(amountData.getRmb_amount() + "元");
        view.findViewById(R.id.tv_wx).setOnClickListener(this);
        view.findViewById(R.id.tv_alipay).setOnClickListener(this);
        return new AlertDialog.Builder(getActivity()).setView(view).create();
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            dismiss();
            return;
        }
        // Any view other than tv_wx maps to CHANNEL_ALIPAY; only the two rows are registered, so
        // one of the two channel strings is always sent.
        callback.onChannelSelected(this, amountData, v.getId() == R.id.tv_wx ? CHANNEL_WX : CHANNEL_ALIPAY);
    }
}
