/*
 * Bottom-anchored dialog fragment for typing text; show2 creates it with the starting text,
 * typeface and listener and shows it. doBusiness loads the text with the cursor at the end and,
 * after 200 ms, focuses the field and toggles the soft keyboard. The confirm button reports the
 * trimmed text through onConfirmed without closing the dialog. Any dismissal, including a touch
 * outside, reports onDismissed. The window has a transparent background and no dim behind it.
 */
package com.beltetec.edit.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.beltetec.edit.R;
import com.beltetec.library.ui.dialog.BaseDialogFragment;

public class InputTextDialog extends BaseDialogFragment {

    public interface OnInputListener {
        void onDismissed(DialogFragment dialog);

        void onConfirmed(DialogFragment dialog, String text);
    }

    EditText inputEditText;
    View confirmButton;
    private OnInputListener listener;

    /**
     * Empty by default; show2 overwrites it, and a null value skips setText so the field stays
     * empty.
     */
    String initialText = "";

    Typeface typeface;

    private void focusInputDelayed() {
        inputEditText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task may run after the fragment has been detached; a null context
                // ends it before touching focus or the keyboard.
                if (getContext() == null) {
                    return;
                }
                inputEditText.requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard's current state instead of forcing it to
                // show.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);

    }

    public static InputTextDialog show2(@NonNull FragmentManager fragmentManager, String text, Typeface typeface, OnInputListener listener) {
        InputTextDialog f = new InputTextDialog();
        f.initialText = text;
        f.typeface = typeface;
        f.setListener(listener);
        f.show(fragmentManager, "InputFragmentDialog");
        return f;
    }

    public void setListener(OnInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    protected void doBusiness() {
        super.doBusiness();
        inputEditText.setTypeface(typeface);
        if (initialText != null) {
            inputEditText.setText(initialText);
            // Places the cursor after the last character, e.g. "abc" gives selection 3.
            inputEditText.setSelection(initialText.length());
        }
        focusInputDelayed();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.edit_input_text;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        inputEditText = (EditText) view.findViewById(R.id.et_input);
    }

    @Override
    protected void initViewListener(View view) {
        super.initViewListener(view);
        confirmButton = view.findViewById(R.id.iv_ok);
        confirmButton.setOnClickListener(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing the listener here means any later onDismiss finds null and reports nothing.
        this.listener = null;
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.listener != null) {
            this.listener.onDismissed(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.0f;
        window.setAttributes(params);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void displayMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onViewClick(View v, int viewId) {
        if (viewId == R.id.iv_ok) {
            // Focus moves to the confirm button, then the field's text is trimmed before
            // reporting, e.g. "  hi " becomes "hi".
            confirmButton.setFocusable(true);
            confirmButton.requestFocus();
            if (listener != null) {
                listener.onConfirmed(this, inputEditText.getText().toString().trim());
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
