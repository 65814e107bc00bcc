/*
 * Reuses ConfirmDialog's layout and button wiring but overrides both click hooks, so clicks reach
 * a DeleteDialogListener together with the story instead of ConfirmDialog's own callback, which
 * stays unset. The five-argument show builds a deletion question from the story name, while the
 * six-argument one takes any message.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.beltetec.czklibrary.data.uidata.UiStoryData;

/**
 * 关于一部作品的二选一对话框 (如取消收藏): 作品名与提示, 取消与确定两个按钮; 按钮只回调, 由调用方关闭
 */
public class DeleteDialogFragment extends ConfirmDialog {

    public interface DeleteDialogListener {
        void onConfirm(DialogFragment dialog, UiStoryData data);

        void onCancel(DialogFragment dialog, UiStoryData data);
    }

    private static final String TAG = "DeleteDialogFragment";

    /**
     * Held only in fields, like the listener; both are set by show and read on click.
     */
    private UiStoryData data;
    private DeleteDialogListener listener;

    public static DeleteDialogFragment show(FragmentActivity activity, UiStoryData data, String cancelText,
                                            String confirmText, DeleteDialogListener listener) {
        // The cancel text goes to the negative button and the confirm text to the positive one;
        // the arguments pass through in the same order.
        return show(activity, data, "确定删除《" + data.getName() + "》吗?", cancelText, confirmText, listener);
    }

    static DeleteDialogFragment show(FragmentActivity activity, UiStoryData data, String message, String cancelText,
                                     String confirmText, DeleteDialogListener listener) {
        DeleteDialogFragment dialog = new DeleteDialogFragment();
        dialog.data = data;
        dialog.message = message;
        dialog.cancelText = cancelText;
        dialog.confirmText = confirmText;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
        return dialog;
    }

    @Override
    void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm(this, data);
        } else {
            dismiss();
        }
    }

    @Override
    void onCancelClick() {
        if (listener != null) {
            listener.onCancel(this, data);
        } else {
            dismiss();
        }
    }
}
