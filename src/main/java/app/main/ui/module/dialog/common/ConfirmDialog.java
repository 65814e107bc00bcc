/*
 * Shows a message with cancel and OK buttons in a DialogFragment; show() creates, fills and
 * displays it in one call and returns it. The message is kept both in a field and in the arguments
 * bundle, but the listener lives only in a field. When the system recreates the dialog, for
 * example after a configuration change, the text comes back but the listener does not, and the
 * buttons then only close the dialog.
 */
package app.main.ui.module.dialog.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * 确认对话框：一段提示和取消、确定两个按钮，按钮交给监听者处理
 */
public class ConfirmDialog extends DialogFragment {

    public interface ConfirmListener {
        void onCancel(DialogFragment dialog, View view);

        void onConfirm(DialogFragment dialog, View view);
    }

    private String message;
    private ConfirmListener listener;

    public static ConfirmDialog show(FragmentActivity activity, String message, ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.message = message;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), "ConfirmDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After the system recreates the fragment the field is null, so the text is read back from
        // the arguments that show() saved.
        if (message == null && getArguments() != null) {
            message = getArguments().getString("message");
        }
        // Both buttons share this handler. Dismissing with back or an outside touch does not reach
        // it, so the listener hears nothing in that case.
        DialogInterface.OnClickListener onClick = (d, which) -> {
            if (listener == null) {
                return;
            }
            // Passes the listener the button view that was tapped.
            View button = ((AlertDialog) d).getButton(which);
            // Only two buttons are set, so any click other than the positive one comes from
            // cancel.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onConfirm(this, button);
            } else {
                listener.onCancel(this, button);
            }
        };
        return new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, onClick)
                .setPositiveButton(android.R.string.ok, onClick)
                .create();
    }
}
