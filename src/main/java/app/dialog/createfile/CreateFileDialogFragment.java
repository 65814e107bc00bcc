/*
 * Asks for a name, checks it, and hands a valid name to a callback. showDialog makes the dialog
 * non-cancelable before showing it, so it closes only through its own cancel button or through the
 * callback. onViewCreated routes the submit and cancel buttons to onViewClick, and submit
 * validates the trimmed text before calling back.
 */
package app.dialog.createfile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.core.R;
import app.base.dialog.BaseDialogFragment;

/**
 * 创建文件Dialog
 *
 */

public class CreateFileDialogFragment extends BaseDialogFragment {

    private EditText nameInput;

    private CreateFileCallback callback;

    public static CreateFileDialogFragment showDialog(FragmentActivity fragmentActivity,
        CreateFileCallback callback) {
        CreateFileDialogFragment fragment = new CreateFileDialogFragment();
        fragment.setCallback(callback);
        // Turning off cancel blocks the back key and outside taps, so the cancel button and the
        // callback are the only ways out.
        fragment.setCancelable(false);
        fragment.show(fragmentActivity.getSupportFragmentManager(), "CreateFileDialogFragment");
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btnSubmit = view.findViewById(R.id.m_submit);
        btnSubmit.setOnClickListener(this);
        view.findViewById(R.id.m_button_cancel).setOnClickListener(this);
        nameInput = view.findViewById(R.id.m_input_edittext);
    }

    public void setCallback(CreateFileCallback callback) {
        this.callback = callback;
    }

    /**
     * Submit never dismisses; only cancel does, so after a valid name the callback must close the
     * dialog.
     */
    @Override
    public void onViewClick(View view, int id) {
        if (R.id.m_submit == id) {
            submit();
        } else if (R.id.m_button_cancel == id) {
            dismiss();
        }
    }

    /**
     * The input is trimmed first, so "  notes " becomes "notes". Blank input shows the empty-name
     * message, a banned character shows the invalid-name message, and only a name that passes both
     * reaches the callback. The dialog stays open in every case.
     */
    private void submit() {
        String name = nameInput.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showMessageRes(R.string.app_error_name_null);
            return;
        }
        if (isInvalidName(name)) {
            showMessageRes(R.string.app_error_name_invalid);
            return;
        }
        if (callback != null) {
            callback.onConfirm(this, name);
        }
    }

    /**
     * Since submit trims first, only inner spaces reach this check: "my file" and "a.txt" are
     * rejected, while "my_file" passes.
     */
    private boolean isInvalidName(String name) {
        return name.contains(" ") || name.contains("\\") || name.contains(".")
            || name.contains(",");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_dialog_create_file;
    }

    @Override
    protected float getWidthRatio() {
        return 0.85f;
    }

    public interface CreateFileCallback {

        void onConfirm(DialogFragment dialogFragment, String name);
    }

}
