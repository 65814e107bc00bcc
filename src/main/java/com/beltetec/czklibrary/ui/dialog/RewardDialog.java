/*
 * Lists four fixed reward amounts as items, each labelled with the gold unit, and passes the
 * chosen amount to the listener set by show.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

/**
 * 打赏金额选择: 点一个金额即回调, 由调用方关闭
 */
public class RewardDialog extends DialogFragment {

    public interface RewardDialogListener {
        void onRewardSelected(DialogFragment dialog, int value);
    }

    private static final String TAG = "RewardDialog";
    /**
     * The item order follows this array: the click index picks VALUES[which], so tapping the third
     * item reports 100.
     */
    private static final int[] VALUES = {10, 50, 100, 500};

    private RewardDialogListener listener;

    public static RewardDialog show(FragmentActivity activity, RewardDialogListener listener) {
        RewardDialog dialog = new RewardDialog();
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[VALUES.length];
        for (int i = 0; i < VALUES.length; i++) {
            items[i] = VALUES[i] + " 金";
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("打赏")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // When no listener is set, the fragment dismisses itself instead of
                        // reporting the amount.
                        if (listener != null) {
                            listener.onRewardSelected(RewardDialog.this, VALUES[which]);
                        } else {
                            dismiss();
                        }
                    }
                })
                .create();
    }
}
