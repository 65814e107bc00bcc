/*
 * Shows a message with confirm and cancel buttons whose texts the caller passes in, and routes
 * each button to onConfirmClick or onCancelClick. Those two methods are package-private hooks, so
 * a subclass can change what a click does while keeping this layout.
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
 * 确认对话框: 一段提示, 确定与取消两个按钮; 按钮只回调, 由调用方决定是否关闭
 */
public class ConfirmDialog extends DialogFragment {

    public interface ConfirmCallback {
        void onConfirm(DialogFragment dialog);

        void onCancel(DialogFragment dialog);
    }

    private static final String TAG = "ConfirmDialog";

    /**
     * Package-private so that subclasses in this package can fill them before show, without
     * keeping their own copies.
     */
    String message;
    String confirmText;
    String cancelText;
    private ConfirmCallback callback;

    public static ConfirmDialog show(FragmentActivity activity, String message, String confirmText,
                                     String cancelText, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.message = message;
        dialog.confirmText = confirmText;
        dialog.cancelText = cancelText;
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons get null listeners here and their real ones in onShow, because a builder
        // listener would close the dialog before the callback could decide.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(confirmText, null)
                .setNegativeButton(cancelText, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                AlertDialog alert = (AlertDialog) d;
                // The calls are virtual, so an override in a subclass is what runs.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> onConfirmClick());
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> onCancelClick());
            }
        });
        return dialog;
    }

    /** The confirm button: tells the callback, or closes the dialog when there is none. */
    void onConfirmClick() {
        if (callback != null) {
            callback.onConfirm(this);
        } else {
            dismiss();
        }
    }

    /**
     * Mirrors onConfirmClick for the negative button: the callback's onCancel runs, or the dialog
     * dismisses when there is no callback.
     */
    void onCancelClick() {
        if (callback != null) {
            callback.onCancel(this);
        } else {
            dismiss();
        }
    }
}
