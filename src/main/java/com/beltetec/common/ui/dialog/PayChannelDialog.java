/*
 * Shows a two-item list dialog and reports the tapped choice, together with the dialog fragment,
 * to the listener given to showPayChooser.
 */
package com.beltetec.common.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * 选择支付方式：微信或支付宝，选中后交给监听者
 */
public class PayChannelDialog extends DialogFragment {

    public interface PayChannelListener {
        void onWechatChosen(DialogFragment dialog);

        void onAlipayChosen(DialogFragment dialog);
    }

    /**
     * Held only in this field, not in the fragment arguments, so a fragment the system recreates
     * has none.
     */
    private PayChannelListener listener;

    public static PayChannelDialog showPayChooser(FragmentManager fragmentManager, PayChannelListener listener) {
        PayChannelDialog dialog = new PayChannelDialog();
        dialog.listener = listener;
        dialog.show(fragmentManager, "PayChannelDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{"微信支付", "支付宝"}, (d, which) -> {
                    // Without a listener the tap is ignored; the list dialog still closes, as
                    // AlertDialog item lists do.
                    if (listener == null) {
                        return;
                    }
                    // Index 0 is the first item, WeChat; any other index means Alipay.
                    if (which == 0) {
                        listener.onWechatChosen(this);
                    } else {
                        listener.onAlipayChosen(this);
                    }
                })
                .create();
    }
}
