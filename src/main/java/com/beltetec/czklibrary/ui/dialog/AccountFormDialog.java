/*
 * Shows a form with one text field per hint and, on the positive button, lets the subclass turn
 * the trimmed texts into request parameters, then sends them through OacgUaaManage. Subclasses
 * supply the title, hints, input types, request type and the parameter check, while this class
 * owns the layout and the request handling. Success hands the dialog to the callback, or dismisses
 * it when none is set. Failure toasts the error and leaves the form open for another try.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beltetec.oacguaa.listener.OnSubResultListener;
import com.beltetec.oacguaa.sdk.OacgUaaManage;

import java.util.Map;

/**
 * 账号资料的表单对话框: 几个输入框与确定、取消; 确定时把输入交给用户中心的一个请求,
 * 成功后回调 onConfirm, 失败时提示原因
 */
public abstract class AccountFormDialog extends DialogFragment {

    /**
     * Receives the dialog itself after a successful request, so the caller decides when to dismiss
     * it.
     */
    public interface Callback {
        void onConfirm(DialogFragment dialogFragment);
    }

    protected Callback callback;
    /**
     * Filled by onCreateDialog in hint order, so submit reads values[i] from the field built for
     * hints[i].
     */
    protected EditText[] inputs;

    protected abstract String getTitle();

    protected abstract String[] getHints();

    /**
     * 输入齐了时返回请求的参数, 否则提示并返回 null
     */
    protected abstract Map<Integer, String> buildParams(String[] values);

    /**
     * ParamKey 里的请求类型
     */
    protected abstract int getRequestType();

    protected int getInputType(int index) {
        return InputType.TYPE_CLASS_TEXT;
    }

    protected void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        String[] hints = getHints();
        inputs = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            inputs[i] = new EditText(getActivity());
            inputs[i].setHint(hints[i]);
            inputs[i].setInputType(getInputType(i));
            form.addView(inputs[i]);
        }
        // The positive button gets a null listener here and its real one in onShow, because a
        // builder listener would close the dialog on every click, even when the input is rejected.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(getTitle())
                .setView(form)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> submit());
            }
        });
        return dialog;
    }

    private void submit() {
        String[] values = new String[inputs.length];
        for (int i = 0; i < inputs.length; i++) {
            values[i] = inputs[i].getText().toString().trim();
        }
        // A null result means the subclass has already shown its own message, so nothing is sent
        // and the form stays open.
        Map<Integer, String> params = buildParams(values);
        if (params == null) {
            return;
        }
        request(getRequestType(), params, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConfirm(AccountFormDialog.this);
                } else {
                    dismiss();
                }
            }
        });
    }

    protected void request(int type, Map<Integer, String> params, final Runnable onSucceed) {
        OacgUaaManage.get().doRequest(type, params, new OnSubResultListener() {
            @Override
            public void onSucceed(Map<Integer, String> params, Object data) {
                // Results arrive asynchronously, and isAdded drops them once the fragment is
                // detached, so neither the success action nor a toast runs without an activity.
                if (isAdded()) {
                    onSucceed.run();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isAdded()) {
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    showMessage(String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
