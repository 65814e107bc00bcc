/*
 * Asks for one line of text in an alert whose EditText is built in code; title and hint come from
 * show, and the OK and Cancel buttons report through Callback. The entered text is trimmed before
 * it reaches onConfirm, so input made only of spaces arrives as an empty string. Neither callback
 * is called when none was set.
 */
package com.beltetec.czklibrary.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * 输入一个搜索词: 标题, 输入框 (提示文字), 确定与取消
 */
public class SearchDialog extends DialogFragment {

    public interface Callback {
        void onConfirm(DialogFragment dialogFragment, String value);

        void onCancel(DialogFragment dialogFragment);
    }

    /**
     * Set by show before the dialog is created; onCreateDialog reads them to build the title and
     * the input hint.
     */
    private String title;
    private String hint;
    private Callback callback;

    public static SearchDialog show(FragmentActivity activity, String title, String hint, Callback callback) {
        SearchDialog dialog = new SearchDialog();
        dialog.title = title;
        dialog.hint = hint;
        dialog.callback = callback;
        dialog.show(activity.getSupportFragmentManager(), "SearchDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setHint(hint);
        // Single-line mode keeps the enter key from putting line breaks into the search term.
        input.setSingleLine();
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The builder's buttons dismiss the dialog after this listener returns, so
                        // the callback does not have to close it.
                        if (callback != null) callback.onConfirm(SearchDialog.this, input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) callback.onCancel(SearchDialog.this);
                    }
                }).create();
    }
}
