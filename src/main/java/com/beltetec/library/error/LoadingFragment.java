/*
 * A loading dialog created through showDialog, which stores the message in the arguments so it
 * survives recreation of the fragment, sets whether it can be cancelled and shows it under a fixed
 * tag. onCreateView reads the message back and hides the text view when the message is null or
 * empty. dismiss() goes through dismissAllowingStateLoss, so closing it after the host has saved
 * its state does not throw.
 */
package com.beltetec.library.error;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A loading dialog: the loading animation and a message. */
public class LoadingFragment extends DialogFragment {
    private static final String MESSAGE = "message";

    public static LoadingFragment showDialog(FragmentManager manager, String message, boolean cancelable) {
        LoadingFragment fragment = new LoadingFragment();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        fragment.show(manager, "OacgLoadingFragment");
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oacg_layout_loading, container, false);
        TextView messageView = view.findViewById(R.id.z_custom_text_view);
        String message = getArguments() == null ? null : getArguments().getString(MESSAGE);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        return view;
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }
}
